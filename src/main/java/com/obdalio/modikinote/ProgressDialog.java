/*
 * Keeps one spinner dialog in a static field: showDialogs creates and shows a new one, and dismiss
 * hides the most recent one.
 */
package com.obdalio.modikinote;

import android.content.Context;

public class ProgressDialog {
 
	static android.app.ProgressDialog progressDialog;
	
	
	public static void showDialogs(Context context){
		
		progressDialog=new android.app.ProgressDialog(context);
		progressDialog.setTitle("Loading Ads for you...");
		progressDialog.setMessage("It won't take much time...!");
		progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		
		progressDialog.show();
		
	}
	public static void dismiss(){
		// Must come after showDialogs; until then the field is null.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
