/*
 * Shows one shared spinner dialog that cannot be cancelled. Show stores the context, builds a new
 * dialog and displays it, and dismiss closes whichever dialog Show built last.
 */
package appdata;

import android.app.ProgressDialog;
import android.content.Context;

public class AppProgressDialog {
static 	ProgressDialog mypd;
static  Context dialogContext; 
	
public static void Show(Context context)
{
	dialogContext=context;
	buildProgressDialog();
	   mypd.show();
}
/**
 * Show must run first, because mypd is null until then.
 */
public static void dismiss()
{
	mypd.dismiss();
}
	
		 private static void buildProgressDialog() {
			
		  
		       mypd = new ProgressDialog(dialogContext);
		       mypd.setTitle("Loading...");
		       mypd.setMessage("Please Wait for a Moment...");
		       mypd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		       mypd.setIcon(android.R.drawable.ic_lock_idle_low_battery);
		       mypd.setCancelable(false);
		    
		 }
		 
		
	
}
