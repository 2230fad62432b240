/*
 * Runs the app's start menu. onCreate loads an interstitial ad, takes a wake lock, bumps the rate
 * and share counters to pick which prompt dialogs to show, reads the sound and music preferences
 * into issound and ismusic, wires every control, and plays an intro animation chain that reveals
 * the play and highscore buttons. Background music lives in startup_bg, built in onResume and
 * released in onPause, so each lifecycle round gets a new player. Choosing sensor or button
 * control on screen2 opens GameViewClass, whose music follows the GAMEMUSIC preference written
 * here.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appdata.AppFont;
import appdata.CheckNetworkConnection;
import appdata.CustomToast;
import appdata.GameStartswith;
import appdata.Life;
import appdata.PasstheIntent;
import appdata.RateandShare;
import appdata.SharedPrefs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import obdalio.default_package.PRateShareETC;

/**
 * Start menu. screen1 holds play and highscore, and screen2 picks sensor or button control and
 * toggles sound and music. A full wake lock is held from onCreate until back leaves from screen1
 * or the menu is destroyed.
 */
public class MainActivity extends Activity
{
	Button btn_play,btn_highscore;
	Animation leftToright, rightToleft,modicome,namecome,handwave_anim;
	ImageView handwave,modichar,rating,more,appwall;
	TextView tv,phonedetail;
	RelativeLayout screen1,screen2;
	LinearLayout sensorlayout,buttonlayout;
	TextView startwithSensor,startwithButton,txt_bgsound,txt_bgmusic;
	/**
	 * Mirror the GAMESOUND and GAMEMUSIC preferences; onCreate overwrites these defaults from
	 * storage.
	 */
	boolean issound	=	true,ismusic	=	true;
	
	private PowerManager.WakeLock mWakeLock;
	
	@Override
	public void onBackPressed() 
	{
		// Back from screen2 only swaps back to screen1; from screen1 it finishes the activity,
		// frees the wake lock and shows the interstitial only if it has finished loading.
		if(screen2.getVisibility()==RelativeLayout.VISIBLE){
			screen2.setVisibility(RelativeLayout.GONE);
			screen1.setVisibility(RelativeLayout.VISIBLE);
		}
		else
		{
			super.onBackPressed();
			// Guarded with isHeld because onDestroy also releases; the guard keeps the two paths
			// from releasing the lock twice.
			if(mWakeLock.isHeld()){
				mWakeLock.release();
			}
			
			if(interstitialAds.isLoaded()){
				interstitialAds.show();
			}
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Every return to this activity, for example after a game, lands on screen1 with screen2
		// hidden.
		screen2.setVisibility(RelativeLayout.INVISIBLE);
		screen1.setVisibility(RelativeLayout.VISIBLE);
		
		// A fresh player is built on each resume because onPause releases the old one.
		startup_bg = MediaPlayer.create(this, R.raw.startup_bg);
		if(ismusic){
			startup_bg.start();
			startup_bg.setLooping(true);
		}
	}
	MediaPlayer startup_bg;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stopping before release ends playback; the released player must not be used again until
		// onResume replaces it.
		if(startup_bg.isPlaying())
			startup_bg.stop();
		startup_bg.release();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mWakeLock.isHeld()){
			mWakeLock.release();
		}
	}
	AdView adView;
	InterstitialAd interstitialAds=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		
		// The listener's onAdClosed is empty, so no new ad is requested after one is shown.
		interstitialAds=new InterstitialAd(this);
		interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAds.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
		});
			
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest);
		
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on while the menu is up, and the games started from it.
		// It is released in onBackPressed or onDestroy.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MODI GAME");
		mWakeLock.acquire();
		
		btn_play		=	(Button)findViewById(R.id.button1);
		btn_highscore	=	(Button)findViewById(R.id.button_highscore);
		
		// Both buttons start hidden and appear only when the modicome animation ends, so they
		// cannot be pressed during the intro.
		btn_highscore.setVisibility(View.INVISIBLE);
		btn_play.setVisibility(View.INVISIBLE);
		
		handwave		=	(ImageView)findViewById(R.id.modihand);
		modichar		=	(ImageView)findViewById(R.id.modi);
		appwall			=	(ImageView) findViewById(R.id.buildingbg);
		tv				=	(TextView)findViewById(R.id.appnames);
		
		more			=	(ImageView) findViewById(R.id.more);
		rating			=	(ImageView) findViewById(R.id.rating);
		
		handwave.setVisibility(View.INVISIBLE);
		modichar.setVisibility(View.INVISIBLE);
		
		phonedetail		=	(TextView)findViewById(R.id.phonedetail);	
		
		screen1			=	(RelativeLayout)findViewById(R.id.screen1);	
		screen2			=	(RelativeLayout)findViewById(R.id.screen2);
		
		startwithSensor	=	(TextView)findViewById(R.id.sensortxt);
		startwithButton	=	(TextView)findViewById(R.id.buttontxt);
		
		txt_bgsound		=	(TextView)findViewById(R.id.bgsound);
		txt_bgmusic		=	(TextView)findViewById(R.id.bgmusic);
		
		sensorlayout	=	(LinearLayout)findViewById(R.id.sensor); 
		buttonlayout	=	(LinearLayout)findViewById(R.id.button);
		
		screen2.setVisibility(RelativeLayout.INVISIBLE);
		screen1.setVisibility(RelativeLayout.VISIBLE);
		
		// The counters are loaded, then each is stored one higher, once per creation of this
		// activity; the checks below read RateandShare.ratecounter and sharecounter after these
		// calls.
		RateandShare.readRateShare(this);
		RateandShare.setRate(this, RateandShare.ratecounter+1);
		RateandShare.setShare(this, RateandShare.sharecounter+1);
		
		Log.e("", "Rate"+RateandShare.ratecounter);
		Log.e("", "Share"+RateandShare.sharecounter);
		
		// Prompts fire only on exact counts, so the rate request appears when ratecounter is 2, 5,
		// 10 or 30 and never in between; at 10 this and the share prompt below are both shown.
		if(RateandShare.ratecounter==2
				|| RateandShare.ratecounter==5
				|| RateandShare.ratecounter==10 || RateandShare.ratecounter==30){
					showdialog("Love Modi ki Note \u2665\nPlease Rate us on Google Play.");
		}
		
		if(RateandShare.ratecounter==10	|| RateandShare.sharecounter==15){
					showdialog("Send This App to Friends ???");
		}
		
		// At ratecounter 3 the prompt whose text starts with "Get" is shown; showdialog maps that
		// prefix to the More screen.
		if(RateandShare.ratecounter==3){
					showdialog("Get More Creative Apps ?");
		}
		
		// Missing preferences read as true, so sound and music start enabled on a first run.
		if(SharedPrefs.ReadBoolean(this, "GAMESOUND", true))
		{
			issound		=	true;
			txt_bgsound.setBackgroundResource(R.drawable.sound_round_buttons);
		}
		else
		{
			issound		=	false;
			txt_bgsound.setBackgroundResource(R.drawable.sound_round_buttons_deactive);
		}
		
		if(SharedPrefs.ReadBoolean(this, "GAMEMUSIC", true))
		{
			ismusic		=	true;
			txt_bgmusic.setBackgroundResource(R.drawable.sound_round_buttons);
		}
		else
		{
			ismusic		=	false;
			txt_bgmusic.setBackgroundResource(R.drawable.sound_round_buttons_deactive);
		}
		
		Typeface tf=Typeface.createFromAsset(getAssets(), "font.otf");
		tv.setTypeface(tf);
		
		AppFont.setButtonArray(this, new Button[]{btn_highscore,btn_play});
		
		Typeface fa = Typeface.createFromAsset(getAssets(), "obdalio.otf");
		startwithButton.setTypeface(fa);
		startwithSensor.setTypeface(fa);
		txt_bgmusic.setTypeface(fa);
		txt_bgsound.setTypeface(fa);
		
		// Opens a store listing through a market URI and, when no app handles that scheme, falls
		// back to the web store page.
		phonedetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Uri uri1 	=	Uri.parse("market://details?id="
					       +"com.obdalio.phdetails");
			    Intent goToMarket1 	=	new Intent(Intent.ACTION_VIEW, uri1);
			    try 
			    {
					startActivity(goToMarket1);
				}
			    catch (ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
					    Uri.parse("http://play.google.com/store/apps/details?id="
					       +"com.obdalio.phdetails")));
				}
			}
		});
		
		// Touch handling replaces a click listener: DOWN shows the pressed image, UP restores it
		// and swaps screen1 for screen2 with a 60 ms buzz.
		btn_play.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn_play.setBackgroundResource(R.drawable.button_pus);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
					btn_play.setBackgroundResource(R.drawable.button_sel);
					screen1.setVisibility(RelativeLayout.INVISIBLE);
					
					screen2.setVisibility(RelativeLayout.VISIBLE);
					setvib(60);
				}
				// Returning true consumes the DOWN, which is what makes the later UP reach this
				// listener.
				return true;
			}
			
		});
		
		
		btn_highscore.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{

				if(event.getAction()==MotionEvent.ACTION_DOWN){
					btn_highscore.setBackgroundResource(R.drawable.button_pus);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
					setvib(60);
					btn_highscore.setBackgroundResource(R.drawable.button_sel);
					// Without a network only a toast appears and Highscore is not started.
					if(CheckNetworkConnection.isNetworkAvailable(MainActivity.this))
					{
						Intent i = new Intent(MainActivity.this,Highscore.class);
						startActivity(i);
					}
					else
					{
						CustomToast.show(MainActivity.this, "No Connection", false);
					}
				}
				return true;
			}
			
		});
		
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(MainActivity.this,More.class);
				startActivity(i);
			}
		});
		
		rating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				setvib(60);
				showdialog("Love Modi ki Note \u2665\nPlease Rate us on Google Play.");
			}
		});
		
		sensorlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Sensor play starts only when the accelerometer check passes; otherwise a toast
				// is shown and nothing else changes.
				if(Accelerenometer.isAvailabe(MainActivity.this))
				{
					PasstheIntent.go(MainActivity.this, GameViewClass.class);
					// The sensor flag and Life.setLife(1) are set on each start; the button path
					// below sets the same flag false.
					GameStartswith.is_Sensor_Starting	=	true;
					Life.setLife(1);
					setvib(60);
				}
				else
				{
					CustomToast.show(MainActivity.this, "Sensor not Available", true);
				}
			}
		});
		
		buttonlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PasstheIntent.go(MainActivity.this, GameViewClass.class);
				GameStartswith.is_Sensor_Starting	=	false;
				Life.setLife(1);
				setvib(60);
			}
		});
		
		txt_bgsound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setvib(60);
				// The field, the button image and the stored GAMESOUND value are flipped together
				// so they never disagree.
				if(issound)
				{
					issound	=	false;
					txt_bgsound.setBackgroundResource(R.drawable.sound_round_buttons_deactive);
					SharedPrefs.WriteBoolean(MainActivity.this, "GAMESOUND", false);
				}
				else
				{
					issound	=	true;
					txt_bgsound.setBackgroundResource(R.drawable.sound_round_buttons);
					SharedPrefs.WriteBoolean(MainActivity.this, "GAMESOUND", true);
				}
			}
		});
		
		txt_bgmusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setvib(60);
				if(ismusic)
				{
					ismusic	=	false;
					txt_bgmusic.setBackgroundResource(R.drawable.sound_round_buttons_deactive);
					SharedPrefs.WriteBoolean(MainActivity.this, "GAMEMUSIC", false);
					// A stopped MediaPlayer cannot start again without being prepared, which is
					// why turning music back on builds a fresh player.
					startup_bg.stop();
				}
				else
				{
					ismusic	=	true;
					txt_bgmusic.setBackgroundResource(R.drawable.sound_round_buttons);
					SharedPrefs.WriteBoolean(MainActivity.this, "GAMEMUSIC", true);
					
					// The old player is released before the field is replaced by a new one from
					// create.
					startup_bg.release();
					startup_bg = MediaPlayer.create(MainActivity.this, R.raw.startup_bg);
					// Exceptions from prepare are only printed, and start and looping still run on
					// the new player.
					try {
						startup_bg.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					startup_bg.start();
					startup_bg.setLooping(true);
				}
			}
		});
		
		
		// Intro chain: the name fades in, its end fades in the character and hand, that end slides
		// in both buttons, and the end of the left-to-right slide starts the hand wave.
		namecome		=	AnimationUtils.loadAnimation(this, R.anim.startup_alpha);
		// modicome is shared by two views, so its single listener drives the button reveal.
		modicome		=	AnimationUtils.loadAnimation(this, R.anim.startup_alpha);
		handwave_anim	=	AnimationUtils.loadAnimation(this, R.anim.modi_hand_wave);
		leftToright		=	AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right);
		rightToleft		=	AnimationUtils.loadAnimation(this, R.anim.slide_right_to_left);
		
		tv.startAnimation(namecome);
		
		namecome.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				modichar.startAnimation(modicome);
				handwave.startAnimation(modicome);
			}
		});
		
		modicome.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				btn_highscore.setVisibility(View.VISIBLE);
				btn_play.setVisibility(View.VISIBLE);
				btn_highscore.startAnimation(leftToright);
				btn_play.startAnimation(rightToleft);
			}
		});
		
		leftToright.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				handwave.startAnimation(handwave_anim);
			}
		});
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Each menu item is handled in place, and true is returned for every item, including ids
		// not listed, so the event is always consumed.
		switch(item.getItemId())
		{
		case R.id.more:
			
			Intent i = new Intent(MainActivity.this,More.class);
			startActivity(i);
		break;
		
		case R.id.rate:
			PRateShareETC.rate(MainActivity.this);
		break;
		
		case R.id.share:
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "Modi Game is where you can enjoy many Gaming Features with Modi Download it today from GooglePlay. :> https://play.google.com/store/apps/details?id=com.obdalio.modi";
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		break;
		
		case R.id.exit:
			finish();
		break;
		}
		return true;
	}
	
	/**
	 * The Yes action depends on the message's first word: "Send" shares, "Get" opens More,
	 * anything else opens rating, so new prompts must keep these prefixes.
	 */
	public void showdialog(String message)
	{
		ab	=	new AlertDialog.Builder(MainActivity.this);
		ab.setTitle("Modi ki Note");
		ab.setMessage(message);
		ab.setPositiveButton("Yes", new DialogInterface.OnClickListener()  
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// message is captured by the listener, so it must stay effectively final.
				if(message.startsWith("Send")){
					PRateShareETC.share(MainActivity.this, "Modi ki note (Note Collection Game) ");
				}
				else if(message.startsWith("Get")){
					Intent i = new Intent(MainActivity.this,More.class);
					startActivity(i);
				}
				else{
					PRateShareETC.rate(MainActivity.this);
				}
			}
		});
		ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		ad	=	ab.create();
		ad.show();
	}

	/**
	 * Hold the most recent dialog; each showdialog call replaces both, so earlier dialogs stay
	 * shown but are no longer referenced here.
	 */
	AlertDialog.Builder ab;
	AlertDialog ad;
	/**
	 * Vibrates for i milliseconds; every caller here passes 60.
	 */
	public void setvib(int i)
	{
		Vibrator vib	=	(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(i);
	}

}
