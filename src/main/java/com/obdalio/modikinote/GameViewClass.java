/*
 * Runs the game screen full screen: it measures the display, hands width, height and density to a
 * GameView that fills the activity, and loops background music when the GAMEMUSIC preference is on
 * (default true). The static gameOver flag is cleared in onStart and set by the quit dialog, and
 * onPause reads it to choose between opening PauseScreen and only pausing the music.
 * MyPauseClass.isPause is raised while the quit dialog or pause screen is up and lowered when the
 * player picks No.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import appdata.MyPauseClass;
import appdata.PasstheIntent;
import appdata.SharedPrefs;

public class GameViewClass extends Activity
{
	AlertDialog.Builder ab;
	AlertDialog ad;
	MediaPlayer game_bg_sound;
	public static boolean gameOver	=	false;
	
	@Override
	protected void onStart()
	{
		super.onStart();
		gameOver	=	false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		DisplayMetrics metrics=new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int w=metrics.widthPixels,h=metrics.heightPixels,dens=metrics.densityDpi;
	    
	    Log.e("actual",""+h);
	    Log.e("actual",""+w);
	    
		View mainView=new GameView(GameViewClass.this, GameViewClass.this,w, h,dens);
		setContentView(mainView);
		
		game_bg_sound	=	MediaPlayer.create(this, R.raw.bgsound);
		
		if(SharedPrefs.ReadBoolean(this,"GAMEMUSIC", true)){
			game_bg_sound.start();
			game_bg_sound.setLooping(true);
		}
		
		Log.e("", ""+SharedPrefs.ReadBoolean(this,"GAMEMUSIC", true));
		
	}
	
	@Override
	public void onBackPressed() 
	{
		MyPauseClass.isPause	=	true;
		showdialog("Do you want to Quit the game. ?");
	}
	
	public void showdialog(String message)
	{
		ab	=	new AlertDialog.Builder(GameViewClass.this);
		ab.setTitle("Modi Game");
		ab.setMessage(message);
		ab.setPositiveButton("Yes", new DialogInterface.OnClickListener()  
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Setting gameOver before finish lets the onPause that follows skip opening
				// PauseScreen.
				gameOver	=	true;
				GameViewClass.this.finish();
			}
		});
		ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				MyPauseClass.isPause	=	false;
			}
		});
		ad	=	ab.create();
		ad.show();
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(game_bg_sound.isPlaying())
		{
			game_bg_sound.stop();
			game_bg_sound.reset();
		}
		game_bg_sound.release();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(SharedPrefs.ReadBoolean(this,"GAMEMUSIC", true))
		{
			game_bg_sound.start();
		}
		
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// The pause screen opens only if the game was not quit and music was playing when the
		// activity went to the background; isPause is raised after that screen is started.
		if(!gameOver)
		{
			if(game_bg_sound.isPlaying())
			{
				game_bg_sound.pause();
				PasstheIntent.go(GameViewClass.this, PauseScreen.class);
				MyPauseClass.isPause=true;
			}
		}
		else
		{
			if(game_bg_sound.isPlaying()){
				game_bg_sound.pause();
			}
		}
		
		// A new short player is created on every pause and frees itself when playback completes,
		// so none is kept in a field.
		MediaPlayer mp	=	MediaPlayer.create(this, R.raw.over);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer done)
			{
				done.release();
			}
		});
		mp.start();
	}
}
