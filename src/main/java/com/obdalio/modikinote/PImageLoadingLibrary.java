/*
 * Posts this app's package name to a web service on a background AsyncTask, then parses the JSON
 * reply on the main thread. Each entry whose TARGET_PACKAGE matches this package can build a
 * promotion dialog, whose image Picasso loads, and it compares the listed version with the
 * installed one, storing ISREQUPDATE and VER in PSharedPreference. The dialog appears once its
 * image loads if isShowWhenReady was set; otherwise it appears when the static showAppDialog is
 * called. The context, builder, dialog and flags are static, so the latest instance replaces an
 * earlier one's state. After a complete parse, a stored update flag opens the rate screen and
 * finishes the context as an Activity.
 */
package com.obdalio.modikinote;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import obdalio.default_package.PRateShareETC;
import obdalio.preference.PSharedPreference;

public class PImageLoadingLibrary {

	/**
	 * Replaced by each constructor call and read by every parse and request step.
	 */
	static Context context;
	String url = "http://app-service.example/webservice_files/appview.php";
	String json;
	InputStream responseStream = null;
	/**
	 * Set true once an entry has all seven keys read, and set false by any exception; the update
	 * check in finally runs only while it is true.
	 */
	boolean isValidJSON = false;
	boolean isShowWhenReady = false;
	/**
	 * Becomes true only after the dialog image has loaded, and is reset when the dialog is shown.
	 */
	public static boolean isDialogReady = false;
	/**
	 * Reset by each constructor so each new instance can show its dialog once.
	 */
	static boolean isDialogShowed = false;

	public PImageLoadingLibrary(Context c,
			boolean isShowWhenReady) {
		this.context = c;
		isDialogShowed = false;
		this.isShowWhenReady = isShowWhenReady;
		// The request starts at once; the constructor returns before any reply arrives.
		new checkandloadAsync().execute();

	}

	public void SyncDatafromJson(String jstring) {
		try {
			JSONObject jobject = new JSONObject(jstring);
			JSONArray starray = jobject.getJSONArray("json");
			for (int i = 0; i < starray.length(); i++) {
				String TARGET_PACKAGE = starray.getJSONObject(i).getString(
						"TARGET_PACKAGE");
				String NAME = starray.getJSONObject(i).getString("NAME");
				String DESC = starray.getJSONObject(i).getString("DES");
				String PACKAGE = starray.getJSONObject(i).getString("PACKAGE");
				String IMAGE = starray.getJSONObject(i).getString("IMAGE");
				String ISSHOW = starray.getJSONObject(i).getString("ISSHOW");
				String VERSION = starray.getJSONObject(i).getString("VERSION");
				// Double quotes are removed from the image address before it is parsed as a Uri.
				IMAGE = IMAGE.replace("\"", "");
				isValidJSON = true;
				// Entries for other packages are read but change nothing.
				if (ISSHOW.equals("1")) {
					if (TARGET_PACKAGE.equals(context.getPackageName())) {
						Log.e("____", "Exist and Show");
						showDialog(context, NAME, DESC, PACKAGE, IMAGE);

					}
				}
				if (TARGET_PACKAGE.equals(context.getPackageName())) {
					PackageInfo pInfo = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0);
					String version = pInfo.versionName;
					// Versions are compared as exact strings, so "1.0" and "1.0.0" count as
					// different and mark an update as required.
					if (VERSION.equals(version)) {
						PSharedPreference.setBoolean(context,"ISREQUPDATE", false);
						PSharedPreference.setString(context, "VER", VERSION);
					} else {

						Toast.makeText(context, "Please Update App",
								Toast.LENGTH_SHORT).show();
						PSharedPreference.setBoolean(context,"ISREQUPDATE", true);
					
					}
				
				}

			}
		} catch (Exception e) {
			isValidJSON = false;

		}finally{
			// This reads the stored flag, which can come from an earlier run if this reply had no
			// matching entry; the cast needs the context to be an Activity.
			if(isValidJSON){
		       if(PSharedPreference.getBoolean(context,"ISREQUPDATE", false)){
		    	   PRateShareETC.rate(context);
		    	   ((Activity)context).finish();
		       }	
			
			}
		}
	}

	/**
	 * Sends a POST with one form field, PACKAGE, and reads the body as ISO-8859-1. If the request
	 * fails, the reader cannot be built, the exception is logged, and the json field is returned
	 * with its previous value, which is null on the first call.
	 */
	public String getJSONFromUrl(String url) {
		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
			namevaluepair.add(new BasicNameValuePair("PACKAGE", context
					.getPackageName()));

			httpPost.setEntity(new UrlEncodedFormEntity(namevaluepair));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			responseStream = httpEntity.getContent();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream, "iso-8859-1"), 8)) {

			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine drops line breaks, so the lines are joined with no separator.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			json = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return json;

	}

	/**
	 * Shared with the static showAppDialog, which builds the dialog from the last builder set
	 * here.
	 */
	static AlertDialog.Builder dialogBuilder;
	static AlertDialog dialog;

	@SuppressWarnings("deprecation")
	public void showDialog(Context context, String Title, String Description,
			final String PACKAGE_NAME, String URL_of_Image) {

		// If the font asset is missing, the exception reaches the catch in SyncDatafromJson and
		// the reply is treated as invalid.
		Typeface t = Typeface.createFromAsset(context.getAssets(),
				"obdalio.ttf");
		TextView tvT = new TextView(context);
		tvT.setText(Title);
		tvT.setTextAppearance(context, android.R.style.TextAppearance_Large);
		tvT.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tvT.setGravity(Gravity.CENTER);
		tvT.setPadding(0, 0, 0, 10);
		tvT.setTextColor(Color.parseColor("#222222"));

		TextView tvD = new TextView(context);
		tvD.setText(Description);
		tvD.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		tvD.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tvD.setGravity(Gravity.CENTER);
		tvD.setPadding(0, 10, 10, 0);
		tvD.setTextColor(Color.parseColor("#333333"));

		TextView close = new TextView(context);
		LayoutParams closeparams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeparams.gravity = Gravity.RIGHT;
		close.setGravity(Gravity.RIGHT);
		close.setPadding(5, 5, 5, 10);
		close.setText("*");
		close.setTextAppearance(context, android.R.style.TextAppearance_Large);
		close.setTextColor(Color.BLACK);
		close.setTypeface(t, Typeface.BOLD);
		close.setLayoutParams(closeparams);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The builder is not cancelable, so the back button does not close the dialog;
				// this handler dismisses it.
				dialog.dismiss();
			}
		});

		ImageView i1 = new ImageView(context);
		i1.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		i1.setPadding(0, 12, 12, 0);

		TextView link = new TextView(context);
		link.setBackgroundColor(Color.GRAY);
		link.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		link.setGravity(Gravity.CENTER);
		link.setPadding(20, 16, 16, 20);
		link.setTextAppearance(context, android.R.style.TextAppearance_Large);
		link.setTextColor(Color.WHITE);
		link.setText("2 Download");
		link.setTypeface(t);

		LinearLayout linear = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linear.setLayoutParams(lp);
		linear.setBackgroundColor(Color.WHITE);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setPadding(5, 5, 5, 5);

		link.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the store app first, and the store web page if no app handles the market
				// scheme.
				Uri uri = Uri.parse("market://details?id="+PACKAGE_NAME);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					context.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="+PACKAGE_NAME)));
				}
				
			}
		});

		// The explicit indices set the order from top to bottom: close, title, image, description,
		// link.
		linear.addView(close, 0);
		linear.addView(tvT, 1);
		linear.addView(i1, 2);
		linear.addView(tvD, 3);
		linear.addView(link, 4);

		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setView(linear);
		
		// The image loads asynchronously, and only onSuccess marks the dialog ready, so if the
		// load fails the dialog is never shown.
		Picasso.with(context).load(Uri.parse(URL_of_Image))
				.into(i1, new Callback() {

					@Override
					public void onSuccess() {
						
						isDialogReady = true;
						// Skips showing the dialog over an activity that is already finishing.
						if (isShowWhenReady && !((Activity) context).isFinishing()) {
							showAppDialog();

						}
					}

					@Override
					public void onError() {

					}
				});
	}

	/**
	 * Does nothing until the image has loaded, and shows the dialog at most once per instance;
	 * callers use it when isShowWhenReady was false.
	 */
	public static void showAppDialog() {
		if (isDialogReady) {
			if (!isDialogShowed) {
				dialog = dialogBuilder.create();

				dialog.show();
				isDialogReady = false;
				isDialogShowed = true;

			}
		}

	}

	@SuppressLint("NewApi")
	class checkandloadAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			try {
				json = getJSONFromUrl(url);
				Log.e("", json);
			} catch (Exception e) {

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the main thread, so the toast, dialog and finish happen there; a null json
			// makes the JSONObject constructor throw, and that exception is caught as an invalid
			// reply.
			SyncDatafromJson(json);

		}
	}
}
