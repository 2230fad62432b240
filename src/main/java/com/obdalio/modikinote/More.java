/*
 * Shows a full-screen list of apps read from the local AppDatabase and opens the store page of the
 * app that is tapped. With a network connection it starts a SyncAppdata sync, shows a progress
 * dialog and checks once a second on a Handler until the sync reports that it has loaded, then
 * builds the list. Without a connection it builds the list from the rows the database already
 * holds, or closes the screen if there are none. loadlistadapter fills the apps array, and the
 * click listener indexes that array by list position.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import appdata.AppAdapter;
import appdata.AppDatabase;
import appdata.AppProgressDialog;
import appdata.Apppojo;
import appdata.CustomToast;
import appdata.SyncAppdata;

import java.util.ArrayList;

public class More extends Activity {
	ListView listView;
	/**
	 * Rows from the last database read, in cursor order; the click handler reads it by list
	 * position, and it stays null until loadlistadapter runs.
	 */
	Apppojo[] apps;
	/**
	 * Number of rows actually copied into apps; it limits the loop that fills details.
	 */
	int appIndex;
	ArrayList<Apppojo> details = new ArrayList<Apppojo>();
	AppDatabase database;
	SyncAppdata appSync;
	/**
	 * The runnable posts itself again only while this is true; it is cleared once the list loads
	 * or the activity is destroyed.
	 */
	boolean polling = true;
	Handler handler;
	Runnable runnable;
	ImageView imgview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more_app_activity);
		appSync = new SyncAppdata(this);
		imgview = (ImageView) findViewById(R.id.imageView1);
		listView = (ListView) findViewById(R.id.listView1);

		if (isNetworkAvailable()) {
			AppProgressDialog.Show(this);
			handler = new Handler();
			// Poll every second until the sync has finished, then fill the list and stop
			runnable = new Runnable() {

				@Override
				public void run() {
					if (polling) {
						if (appSync.isLoaded()) {
							loadlistadapter();
							polling = false;
						} else {
							Log.e("", "Loading...");

						}
					}
					// Checked again because the branch above may have just cleared the flag, which
					// ends the loop.
					if (polling)
						handler.postDelayed(runnable, 1000);

				}
			};
			handler.postDelayed(runnable, 1000);

		} else {
			AppDatabase db = new AppDatabase(this);
			db.open();
			Cursor c = db.getall();
			// Offline, the list is built from rows saved by an earlier sync.
			if (c.getCount() != 0)
				loadlistadapter();
			else {
				finish();
				CustomToast.show(this, "Please Check Internet Connection", false);
			}
				c.close();
				db.close();
			}



		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The package id is the text after the last "=" in link, so a link ending in
				// "?id=a.b.c" gives "a.b.c"; a link without "=" gives -1 + 1 = 0 and the whole
				// link is used.
				Uri uri = Uri.parse("market://details?id=" + apps[position].link.substring(apps[position].link.lastIndexOf("=") + 1));
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					// No app handles the market scheme here, so the stored link is opened as
					// given.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse( apps[position].link)));
				}
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the polling when the screen is left before the sync has finished
		polling = false;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Only Wi-Fi and mobile networks count; any other active network type returns false.
		return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	public void loadlistadapter() {
		try {
			appIndex = 0;
			database = new AppDatabase(this);
			database.open();
			Cursor ca = database.getall();
			// The array is sized to the row count, so each cursor row has a slot.
			apps = new Apppojo[ca.getCount()];
			Log.e("", "" + ca.getCount());
			if (ca.moveToFirst()) {
				do {
					apps[appIndex] = new Apppojo();

					apps[appIndex].no = ca.getString(0);
					apps[appIndex].name = ca.getString(1);
					apps[appIndex].link = ca.getString(2);
					apps[appIndex].image = ca.getString(3);
					appIndex++;
					Log.e("", "" + appIndex);
				} while (ca.moveToNext());
				if (ca != null && !ca.isClosed()) {
					ca.close();
				}

			}
			ca.close();
			database.close();

		} catch (Exception e) {
			// If reading fails partway, appIndex still counts the rows already filled, and only
			// those reach the list.
			e.printStackTrace();
		}

		details.clear();
		for (int i = 0; i < appIndex; i++) {

			details.add(apps[i]);

		}

		listView.setAdapter(new AppAdapter(details, this));
		
		// The progress dialog was shown only on the online path, so it is dismissed only here.
		if(isNetworkAvailable()){
			AppProgressDialog.dismiss();
		}

	}

}
