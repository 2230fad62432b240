/*
 * Fetches a JSON list of app entries from a web endpoint, then uses it to promote an app in a
 * dialog and to check whether this app needs an update. The constructor starts a background task
 * that POSTs to the endpoint, and parsing runs back on the main thread. For each entry aimed at
 * this package, an entry flagged for showing gets a dialog whose image loads through Picasso. A
 * versionName mismatch stores an update flag that can open the store and finish the activity.
 * Static fields carry the built dialog and its ready and shown flags across instances, so
 * showAppDialog can be called later from elsewhere.
 */
package obdalio.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import obdalio.default_package.PRateShareETC;
import obdalio.preference.PSharedPreference;

public class PImageLoadingLibrary {
	/**
	 * Fetched by getJSONFromUrl with a POST that sends no body.
	 */
	String url="https://apps.example/webservice_files/appview.php";
	String json;
	InputStream is = null;
	/**
	 * These static fields are shared by every instance, and each new instance overwrites context.
	 */
	static AlertDialog.Builder dialogBuilder;
	static Context context;
	static AlertDialog dialog;
	/**
	 * Set when an image has loaded and cleared once the dialog is shown, so a later showAppDialog
	 * call only acts on a fresh build.
	 */
	public static boolean isDialogReady=false;
	static boolean isDialogShowed=false;

	boolean isValidJSON=false;
	/**
	 * When false, the caller has to call showAppDialog itself after the image loads.
	 */
	boolean isShowWhenReady=false;

	/**
	 * The context has to be an Activity, because it is later cast to Activity for finish and
	 * isFinishing.
	 */
	public PImageLoadingLibrary(Context c,boolean isShowWhenReady){
		context=c;
		isDialogShowed=false;
		this.isShowWhenReady=isShowWhenReady;
		// The network call stays off the main thread, and the parsing runs in onPostExecute
		// because it shows toasts and dialogs.
		new checkandloadAsync().execute();	
	}

	@SuppressLint("NewApi")
	class checkandloadAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try{
				json=getJSONFromUrl(url);
				Log.e("",json);
			}catch(Exception ex){
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null or empty string makes the JSONObject constructor throw, so this call then
			// only takes its catch path.
			SyncDatafromJson(json);
		}
	}

	public void  SyncDatafromJson(String  jstring){
		try {
			JSONArray starray;
			String TARGET_PACKAGE,NAME,DESC,IMAGE,PACKAGE,ISSHOW,VERSION;
			// Expects an object whose "json" array holds entries with all seven string keys; a
			// missing key throws and skips the remaining entries.
			JSONObject obj=new JSONObject(jstring);
			starray=obj.getJSONArray("json");
			// Every matching entry rebuilds dialogBuilder, so the last one whose image loads decides
			// what the dialog shows.
			for(int i=0;i<starray.length();i++){
				TARGET_PACKAGE=starray.getJSONObject(i).getString("TARGET_PACKAGE");
				NAME=starray.getJSONObject(i).getString("NAME");				
				DESC=starray.getJSONObject(i).getString("DES");
				PACKAGE=starray.getJSONObject(i).getString("PACKAGE");
				IMAGE=starray.getJSONObject(i).getString("IMAGE");
				ISSHOW=starray.getJSONObject(i).getString("ISSHOW");
				VERSION=starray.getJSONObject(i).getString("VERSION");
				// Strips double quotes from the image URL before it is parsed into a Uri.
				IMAGE=IMAGE.replace("\"", "");
				// Stays false for an empty array, so the finally block then does nothing.
				isValidJSON=true;

				if(ISSHOW.equals("1")&&TARGET_PACKAGE.equals(context.getPackageName())){
					Log.e("____", "Exist and Show");
					showDialog(context, NAME,DESC, PACKAGE,IMAGE);
				}
				if(TARGET_PACKAGE.equals(context.getPackageName())){
					PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					String version = pInfo.versionName;
					// Exact string match, so "1.2" against "1.2.0" counts as a mismatch and
					// requests an update.
					if(VERSION.equals(version)){
						PSharedPreference.setBoolean(context, "ISREQUPDATE", false);
						PSharedPreference.setString(context, "VER", VERSION);
					}else{
						Toast.makeText(context,"Please Update App",Toast.LENGTH_SHORT).show();
						PSharedPreference.setBoolean(context, "ISREQUPDATE", true);

					}
				}


			}}
		catch (Exception e) {
			// A failure on any entry clears the flag, which suppresses the store redirect even if
			// earlier entries stored ISREQUPDATE.
			isValidJSON=false;

		}finally{
			// With valid JSON and a required update, send the user to the store and close
			if(isValidJSON){
				// If no entry targeted this package, the value stored by an earlier run decides.
				if(PSharedPreference.getBoolean(context, "ISREQUPDATE", false)){

						PRateShareETC.rate(context);
						((Activity)context).finish();
						
				}
			}

		}
	}


	/**
	 * Returns the body with its line breaks dropped; on an IOException it returns whatever was
	 * read, possibly "".
	 */
	public String getJSONFromUrl(String url) {

		StringBuffer chaine = new StringBuffer("");
		try {
			URL urls = new URL(url);     

			HttpURLConnection connection = (HttpURLConnection) urls.openConnection();
			connection.setRequestProperty("User-Agent", "");
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.connect();

			InputStream inputStream = connection.getInputStream();
			try (BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream))) {
				String line = "";

				while ((line = rd.readLine()) != null) {
					chaine.append(line);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// return JSON String
		json = chaine.toString();
		return json;
	}



	/**
	 * Stacks the close mark, title, image, description and download link at indices 0 to 4; the
	 * dialog itself is only created once the image loads.
	 */
	public void showDialog(final Context context,String Title,String Description,
			final  String PACKAGE_NAME,
			String URL_of_Image){


		// If the font asset is missing this throws, and the exception reaches the catch in
		// SyncDatafromJson.
		Typeface t = Typeface.createFromAsset(context.getAssets(),"myfontsweetedge.ttf"); 

		//Title
		TextView tvT=new TextView(context);
		tvT.setText(Title);
		tvT.setTextAppearance(context,android.R.style.TextAppearance_Large);
		tvT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tvT.setGravity(Gravity.CENTER);
		tvT.setPadding(0, 0,0,10);
		tvT.setTextColor(Color.parseColor("#222222"));

		//Description
		TextView tvD=new TextView(context);
		tvD.setText(Description);
		tvD.setTextAppearance(context,android.R.style.TextAppearance_Medium);
		tvD.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tvD.setGravity(Gravity.CENTER);
		tvD.setPadding(0, 10,10,0);		
		tvD.setTextColor(Color.parseColor("#333333"));


		//Upper Close
		final TextView close=new TextView(context);
		LinearLayout.LayoutParams closeparams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		closeparams.gravity=Gravity.RIGHT;
		close.setGravity(Gravity.RIGHT);
		close.setPadding(5 , 5, 5, 10);
		close.setText("*");
		close.setTextAppearance(context,android.R.style.TextAppearance_Large);
		close.setTextColor(Color.BLACK);
		close.setTypeface(t,Typeface.BOLD);
		close.setLayoutParams(closeparams);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// dialog is assigned in showAppDialog, which runs before this view can be clicked.
				dialog.dismiss();

			}
		});
		
		//Image

		final ImageView i1=new ImageView(context);
		i1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		i1.setPadding(0,12,12,0);

		//Bottom trip link

		TextView link=new TextView(context);
		link.setBackgroundColor(Color.GRAY);	
		link.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		link.setGravity(Gravity.CENTER);
		link.setPadding(20, 16, 16, 20);
		link.setTextAppearance(context,android.R.style.TextAppearance_Large);
		link.setTextColor(Color.WHITE);
		link.setText("2 Download");
		link.setTypeface(t);


		LinearLayout linear=new LinearLayout(context);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		linear.setLayoutParams(lp);
		linear.setBackgroundColor(Color.WHITE);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setPadding(5, 5, 5, 5);



		link.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {            
				// Tries the market scheme first and falls back to the web store page when no
				// activity handles it.
				Uri uri = Uri.parse("market://details?id="+PACKAGE_NAME);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://play.google.com/store/apps/details?id="+PACKAGE_NAME)));
				}

			}
		});


		linear.addView(close, 0);
		linear.addView(tvT, 1);
		linear.addView(i1, 2);	  
		linear.addView(tvD, 3);
		linear.addView(link, 4);
		dialogBuilder=new AlertDialog.Builder(context);
		// Not cancelable, so the close mark is the only way to dismiss it.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setView(linear);


		// onError leaves isDialogReady unchanged, so an entry whose image fails to load never
		// shows.
		Picasso.with(context).load(Uri.parse(URL_of_Image)).into(i1, new Callback() {

			@Override
			public void onSuccess() {
				isDialogReady=true;
				// An activity that the update check finished has no window left to show it on.
				if(isShowWhenReady && !((Activity)context).isFinishing()){
					showAppDialog();
				}

			}

			@Override
			public void onError() {


			}
		});


	}

	/**
	 * Shows at most once until a new instance resets isDialogShowed; the isDialogReady check
	 * ensures dialogBuilder has been built.
	 */
	public static void showAppDialog(){
		if(isDialogReady && !isDialogShowed){
			dialog=dialogBuilder.create();
			dialog.show();
			isDialogReady=false;
			isDialogShowed=true;
		}
	}
}
