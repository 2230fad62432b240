/*
 * Runs a falling-item catching game as a custom view. Four items and an occasional heart fall from
 * above while a character along the bottom edge moves by accelerometer tilt or by on-screen left
 * and right buttons. Each onDraw call repaints the scene and requests another frame with
 * invalidate. Unless the game is paused, it also posts a runnable 10 ms later that moves the
 * character and items, scores catches and takes a life for each miss. Score, lives, the pause flag
 * and the level timer live in static helper classes shared with other screens. Losing the last
 * life shows an interstitial ad if one is loaded; closing that ad, or having none, opens the
 * game-over screen.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import appdata.CalenderClass;
import appdata.CustomToast;
import appdata.GameStartswith;
import appdata.Life;
import appdata.MyPauseClass;
import appdata.PasstheIntent;
import appdata.ScoreActivity;
import appdata.SharedPrefs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

public class GameView extends View implements SensorEventListener {
	


/**
 * Static, so the constructor sets it back to true and each new view decodes and scales its bitmaps
 * again on its first draw.
 */
public static boolean loadBitmaps=true;
double objecty=0;
/**
 * Falling items start spread 1300 px apart above the screen, so they arrive one after another
 * instead of together.
 */
double objecty2=-1300,objecty3=-2600,objecty4=-3900,hearty=-1000;
float speed;
public int w,h;
/**
 * Horizontal centre of the character; images are drawn half their width to its left.
 */
int movingx;
int randomx = 150;
int randomx2=200,randomx3=400,randomx4=350;
int randomheartx=0;
Handler handler;

Runnable runnable;
SensorManager sm;
double sensorx;

private Context context ;

Bitmap character,topbar,characterup,object1,object2,object3,pause;
Bitmap object4,backwall,upperwall,left,right,heart;
Paint bgpaint,scorepaint,objectpaint,gameoverPaint;
Calendar calendar;
int alpha=254;
Typeface heartTypeface;
Random random=new Random();


//............................TAKE ON OFF SENSOR
boolean issound=true;
boolean isSensorStart=false;
boolean isheartcome=false;
InterstitialAd interstitialAds=null;
boolean isleftPressed=false,isRightPressed=false;
String Lifes;
//..........................MUSIC PART
MediaPlayer objectPlayer=new MediaPlayer();
//(1=Object,2=heart)
short player=1;

/**
 * Resets the score and reads control mode, sound setting and lives before any drawing. Only tilt
 * mode registers the accelerometer, so onSensorChanged is the sole writer of sensorx in that mode.
 */
public GameView(Activity activity,Context context, int wid,int hei,int dens) {
	super(context);
	ScoreActivity.setScore(0);
	isSensorStart=GameStartswith.isIs_Sensor_Starting();
	heartTypeface = Typeface.createFromAsset(context.getAssets(), "font.otf");
	issound = SharedPrefs.ReadBoolean(context,"GAMESOUND",true);
	loadBitmaps=true;
	Lifes=Life.getLife()+"";
	this.context=context;
	
	handler = new Handler();

	if(isSensorStart) {//start sensor	
	
	 SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
 
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
	 }
	
		w=wid;
		h=hei;
		
		
		{
	    // Stores the start minute that onDraw compares against to trigger level-ups.
	    Calendar cal = Calendar.getInstance(); 
	    CalenderClass.setHour(cal.get(Calendar.HOUR_OF_DAY));
	    CalenderClass.setMin(cal.get(Calendar.MINUTE));
		}
		
		//different speed for different screen size
		
		if(h<1000)
		{	
			// Integer division: for h = 800 this gives 11, so items fall 11 px per step. For h =
			// 1280 the next branch gives 12. Heights of exactly 1000 or 1500 fall through to the
			// last branch.
			speed=h/70;
		}
		else if(h>1000 && h<1500){
			speed=h/105;
			
			}
		
		else if(h>1500){
			speed=h/135;
			}
		else{
			speed=h/150;
			}

	MyPauseClass.isPause=false;
				
		
		bgpaint=new Paint();
		scorepaint=new Paint();
		objectpaint=new Paint();
		gameoverPaint=new Paint();
		
		// The game-over paint starts fully transparent.
		gameoverPaint.setAlpha(0);
		
		interstitialAds =new InterstitialAd(context);
		interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAds.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				
				
				// Leaving the ad is what opens the game-over screen in the ad path of LostPackage.
				GameOver() ;
			}
		});
		AdRequest adRequest=new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest);
}


public static void PauseResume()
{
	// Setting the flag lets the next onDraw post physics steps again; nothing is posted while it
	// is true.
	MyPauseClass.isPause=false;
	
	
}

@Override
public boolean onTouchEvent(MotionEvent event) {
	if(event.getAction()==MotionEvent.ACTION_DOWN)
	{
		
		// The pause hot spot is a square w/10 wide in the top-right corner, set by width on both
		// axes. It sits inside the w/8 pause image.
		if(event.getX()>=(w-(w/10)) && event.getY()<(w/10))
		{
			
			MyPauseClass.isPause=true;
			PasstheIntent.go(context,PauseScreen.class);
			
			
		}
		
	}
	//Controller feature....
	if(isSensorStart==false) {
		
			// Button mode only: a press inside the bottom-left or bottom-right button image
			// selects one direction and clears the other, and lifting any finger clears both.
			switch(event.getAction()){
			
			
			
			case MotionEvent.ACTION_DOWN : 
				
				if(event.getX()<left.getWidth() && event.getY()>(h-left.getHeight()))
				{
					isleftPressed=true;
					isRightPressed=false;
						Log.d("", "Left is Clicked");
				}
				
				if(event.getX()>(w-right.getWidth()) && event.getY()>(h-right.getHeight()))
				{
					isRightPressed=true;
					isleftPressed=false;
					Log.d("", "Right is Clicked");
				}
				
				
				break;
				
				case MotionEvent.ACTION_UP : 
					Log.d("", "Action Up");
					isleftPressed=false;
					isRightPressed=false;
					break;
			
			
			}	
				
				
		
	}
	return true;
	
}

@Override
protected void onDraw(Canvas canvas) {
	
	
	super.onDraw(canvas);
	
	// Paints are set up again on every frame; scorepaint's text size follows the width, w/8.
	bgpaint.setColor(Color.rgb(174, 174, 174));
	bgpaint.setAntiAlias(true);
	bgpaint.setStyle(Paint.Style.FILL);
	bgpaint.setFilterBitmap(true);
	bgpaint.setTextAlign(Paint.Align.CENTER);

	scorepaint.setColor(Color.RED);
	scorepaint.setTextSize(w/8);
	scorepaint.setShadowLayer(4, 3, 5, Color.rgb(80, 0, 0));
	scorepaint.setTypeface(heartTypeface);

	objectpaint.setFilterBitmap(true);
	objectpaint.setAlpha(alpha);
	objectpaint.setAntiAlias(true);
	
	//----------------LEVEL UP------------------
	
	calendar=Calendar.getInstance();
	// minutes elapsed, wrapping around the hour
	if((calendar.get(Calendar.MINUTE)-CalenderClass.getMin()+60)%60>1){
		// Once two or more minutes have passed, speed rises by 2 and the mark moves. The +60 and
		// %60 handle the hour wrap: stored 58, now 1 gives (1 - 58 + 60) % 60 = 3.
		speed+=2;
		CalenderClass.setMin(calendar.get(Calendar.MINUTE));
		CustomToast.show(context,"Level Up!",false);
	}
	 
//-----------Heart Calculating time----------- 
	
	if(calendar.get(Calendar.SECOND)%50==0)
	{
		// Seconds 0 and 50 of each minute turn the heart on. It stays on until it is caught or
		// falls past the bottom.
		isheartcome=true;
	}
	
	//..........BITMAPS
	if(loadBitmaps){

	
	character=BitmapFactory.decodeResource(getResources(),R.drawable.modi);
	characterup=BitmapFactory.decodeResource(getResources(),R.drawable.modiup);
	upperwall=BitmapFactory.decodeResource(getResources(),R.drawable.wall);
	backwall=BitmapFactory.decodeResource(getResources(),R.drawable.wallback);
	pause=BitmapFactory.decodeResource(getResources(),R.drawable.pause);
	// Sizes all come from the view width; at w = 720 the character is 400 px square and each item
	// is 102 px.
	character=Bitmap.createScaledBitmap(character, (int)(w/1.8), (int)(w/1.8), true);
	characterup=Bitmap.createScaledBitmap(characterup, (int)(w/1.8), (int)(w/1.8), true);
	pause=Bitmap.createScaledBitmap(pause, w/8, w/8, true);
	
	object1=BitmapFactory.decodeResource(getResources(),R.drawable.bottle);
	object2=BitmapFactory.decodeResource(getResources(),R.drawable.pouch);
	object3=BitmapFactory.decodeResource(getResources(),R.drawable.banana);
	object4=BitmapFactory.decodeResource(getResources(),R.drawable.paper);
	heart=BitmapFactory.decodeResource(getResources(),R.drawable.heart);
	left=BitmapFactory.decodeResource(getResources(),R.drawable.left);
	right=BitmapFactory.decodeResource(getResources(),R.drawable.right);
	topbar=BitmapFactory.decodeResource(getResources(),R.drawable.topbar);
	
	
	topbar=Bitmap.createScaledBitmap(topbar, w, h/12, true);
	
	  object1=Bitmap.createScaledBitmap(object1, w/7,w/7 , true);
	  object2=Bitmap.createScaledBitmap(object2, w/7,w/7 , true);
	  object3=Bitmap.createScaledBitmap(object3, w/7,w/7 , true);
	  object4=Bitmap.createScaledBitmap(object4, w/7,w/7 , true);
	  heart=Bitmap.createScaledBitmap(heart, w/9,w/9 , true);
	  left=Bitmap.createScaledBitmap(left, w/5,w/5 , true);
	  right=Bitmap.createScaledBitmap(right, w/5,w/5 , true);
	
	upperwall=Bitmap.createScaledBitmap(upperwall, w, w/4, true);
	backwall=Bitmap.createScaledBitmap(backwall, w, h, true);
	
	
	
	// Cleared only after every bitmap is set, because the drawing and collision code below reads
	// their sizes.
	loadBitmaps=false;
	}
	
	 
	
	//-----------DRAWING--------------
	 canvas.drawBitmap(backwall, 0,0, bgpaint);
	//character
	 canvas.drawBitmap(character, 0-character.getWidth()/2+movingx, h-character.getHeight(), bgpaint);
 
	canvas.drawBitmap(object1, randomx, (float) objecty, objectpaint);
	canvas.drawBitmap(object2, randomx2, (float) objecty2, objectpaint);
	canvas.drawBitmap(object3, randomx3, (float) objecty3, objectpaint);
	canvas.drawBitmap(object4, randomx4, (float) objecty4, objectpaint);


    if(isheartcome)
	canvas.drawBitmap(heart, (int)((w/1.5)+randomheartx-(movingx/2)), (float) hearty, objectpaint);
	
	// The upper character image is drawn after the items, so falling items pass between the two
	// character layers.
	canvas.drawBitmap(characterup, 0-characterup.getWidth()/2+movingx, h-character.getHeight(), bgpaint);
	canvas.drawBitmap(topbar, 0,0, bgpaint);
	
	canvas.drawText("!"+Lifes, 0, scorepaint.getTextSize(), scorepaint);
	canvas.drawText("  score "+ScoreActivity.getScore(),w/4, scorepaint.getTextSize(), scorepaint);
	
	
	canvas.drawBitmap(upperwall, 0,h-upperwall.getHeight(), bgpaint);
	
	if(isSensorStart==false){
	canvas.drawBitmap(left, 0,h-left.getHeight(), bgpaint);
	canvas.drawBitmap(right, w-right.getWidth(),h-right.getHeight(), bgpaint);
	}
	
	canvas.drawBitmap(pause, w-(w/8),0, bgpaint);
	
	//------------PAUSE-----------
	
		invalidate();
		// Each frame posts one physics step, so the game advances at the drawing rate. Pausing
		// stops movement while frames keep redrawing.
		if(MyPauseClass.isPause==false)
		{
		
		
		runnable= new Runnable() {

			@Override
			public void run() {
				// Movement needs |sensorx| above 2 and scales it by 1.5. A positive value moves
				// left only while movingx > 0, and a negative value moves right only while movingx
				// < w.
				if(sensorx>2.0 && movingx>0){
			     movingx-=sensorx*1.5;
			}
				else if(sensorx<-2.0 && movingx<w)
			   movingx-=sensorx*1.5;
				
			// A missed item costs a life, then is placed above the screen again. It is redrawn
			// until it is at least h/3 from each other item, so they never overlap when they
			// reappear.
			if(objecty>h)
			{
				LostPackage();
				do{
					// Only item one respawns within 2h above the top; the other items use 4h.
					objecty=-random.nextInt(h*2) ;

				}while( Math.abs(objecty2-objecty)<(h/3) || Math.abs(objecty3-objecty)<(h/3)  || Math.abs(objecty4-objecty)<(h/3));
				generateRandom();
			}
			else{
				objecty+=speed;
			}
			
			
		if(objecty2>h){
			LostPackage();
			do{
				objecty2=-random.nextInt(h*4) ;
			}while( Math.abs(objecty-objecty2)<(h/3) || Math.abs(objecty3-objecty2)<(h/3)  || Math.abs(objecty4-objecty2)<(h/3));	
				generateRandom2();
		}
		else{
			objecty2+=speed;
		}
		if(objecty3>h){
			LostPackage();
			do{
				objecty3=-random.nextInt(h*4) ;
			}while( Math.abs(objecty-objecty3)<(h/3) || Math.abs(objecty2-objecty3)<(h/3)  || Math.abs(objecty4-objecty3)<(h/3));
			generateRandom3();
		}
		else{
			objecty3+=speed;
		}

		if(objecty4>h){
			LostPackage();
			do{
				objecty4=-random.nextInt(h*4) ;
			}while( Math.abs(objecty-objecty4)<(h/3) || Math.abs(objecty2-objecty4)<(h/3)  || Math.abs(objecty3-objecty4)<(h/3));
			generateRandom4();
		}

		else{
			objecty4+=speed;
		}
			
		
		
		
		
			if(isheartcome)
			{
					if(hearty>h){
						// The heart re-enters at least h/3 and under 4h/3 above the top. LostHeart
						// hides it until the next 0 or 50 second mark.
						hearty=-((h/3)+random.nextInt(h));
						LostHeart();
					}
					else{
						
						// The heart falls a fixed h/128 per step, for example 10 px at h = 1280,
						// ignoring level-ups.
						hearty+=(h/128);
					}
			}
			
			
			
			//CHECK OUT (Touch)
					
					
					
					if((movingx+(character.getWidth()/10))>=randomx && (movingx-((character.getWidth()/3)))<=randomx  && (objecty-(w/4.7))>=h-character.getHeight() && objecty<h-character.getHeight()/2){
						
							do{
								objecty=-random.nextInt(h*4) ;
							}while(((Math.abs(objecty2-objecty))<(h/2)) || (Math.abs(objecty3-objecty))<(h/2)  || (Math.abs(objecty4-objecty))<(h/2) );
				
							generateRandomWidthafterOver();
    						Log.d("", "Touch Object 1");
    						GotTheObject();
    					
					}
					
					if((movingx+(character.getWidth()/10))>=randomx2 && (movingx-((character.getWidth()/3)))<=randomx2  && ((objecty2-(w/4.7))>=h-character.getHeight()) && objecty2<h-character.getHeight()/2){
						
						do{
							objecty2=-random.nextInt(h*4) ;
						}while((Math.abs(objecty-objecty2))<(h/2) || (Math.abs(objecty3-objecty2))<(h)  || (Math.abs(objecty4-objecty2))<(h/2) );
			
							generateRandomWidthafterOver2();
    						Log.d("", "Touch Object 2");
    						GotTheObject();
    						 
					}

					if((movingx+(character.getWidth()/10))>=randomx3 && (movingx-((character.getWidth()/3)))<=randomx3  && ((objecty3-(w/4.7))>=h-character.getHeight()) && objecty3<h-character.getHeight()/2){
						
						do{
							objecty3=-random.nextInt(h*4) ;
						}while((Math.abs(objecty-objecty3))<(h/2) || (Math.abs(objecty2-objecty3))<(h/2)  || (Math.abs(objecty4-objecty3))<(h/2) );
			
					generateRandomWidthafterOver3();
    						Log.d("", "Touch Object 3");
    						GotTheObject();
    						 
					}
					
					if((movingx+(character.getWidth()/10))>=randomx4 && (movingx-((character.getWidth()/3)))<=randomx4  && ((objecty4-(w/4.7))>=h-character.getHeight()) && objecty4<h-character.getHeight()/2){
						
						do{
							objecty4=-random.nextInt(h*4) ;
						}while((Math.abs(objecty-objecty4))<(h/2) || (Math.abs(objecty2-objecty4))<(h/2)  || (Math.abs(objecty3-objecty4))<(h/2) );
			
					generateRandomWidthafterOver4();
    						Log.d("", "Touch Object 3");
    						GotTheObject();
    						 
					}
					
					
					
					
					//heart live check out
					if(isheartcome){
					// The heart's x is the same expression used to draw it, so it slides opposite
					// to half the character's movement.
					if((movingx+(character.getWidth()/10))>=(int)((w/1.5)+randomheartx-(movingx/2)) && (movingx-((character.getWidth()/3)))<=(int)((w/1.5)+randomheartx-(movingx/2))  && ((hearty-(w/4.7))>=h-character.getHeight()) && hearty<h-character.getHeight()/2){
						hearty=-((h/3)+random.nextInt(h));
     					Log.d("", "Touch Heart");
     					GottheHeart();	 
					}
					}
					
				//controller	
				if(isSensorStart==false){
					if(isRightPressed){
						// In button mode, each step holding a button moves sensorx 0.5 further
						// from zero. After five steps it passes 2 and the character starts moving.
						// Release snaps it back to 0.
						sensorx-=.5;
					}
					else if(isleftPressed){
						sensorx+=.5;
					}
					else{
						sensorx=0;
					}				
				
				}
		}
		};//closing runnable
		
		
		handler.postDelayed(runnable, 10);
		}
	
	
	
}

/**
 * Hides the heart and picks its next x in [0, w/3).
 */
protected void LostHeart() {
	isheartcome=false;
	randomheartx=random.nextInt(w/3);
	
}



protected void GotTheObject()
{
	Log.e("", "packet is Get");
	// A catch adds one point; the sound choice is written to the shared player field before the
	// task starts, because the task reads it later.
	ScoreActivity.setScore( ScoreActivity.getScore()+1);
	
	if(issound)
	{
		player=1;
		new Object_Player_Class().execute();
 	
	}
	
	
}
protected void GottheHeart(){

	Log.e("", "heart is Get");

	// A caught heart adds a life, refreshes the displayed count and plays the second sound.
	Life.setLife(Life.getLife()+1);

	isheartcome=false;
	randomheartx=random.nextInt(w/3);
	
	if(issound){

			player=2;
			new Object_Player_Class().execute();

	}
	
	setvib(70);

	Lifes=Life.getLife()+"";
	
}

protected void LostPackage() {
	
	Log.e("", "packet is Missed");

	// Lives drop only while above one; losing the last life ends the game instead of reaching
	// zero.
	if(Life.getLife()!=1){
	Life.setLife(Life.getLife()-1);
	Lifes=Life.getLife()+"";
	}
	else//Game Over
	{
		setvib(600);
		Lifes="0";
		if(interstitialAds.isLoaded())
		{
			// Ad path: the activity finishes first and the ad's close listener then opens the
			// game-over screen.
			GameViewClass.gameOver=true;
			((Activity) context).finish();
			interstitialAds.show();
			
			
		}else{
			
			GameOver() ;
		}
	}
	
	
	
}

/**
 * Marks the game over, opens the game-over screen with the slide animation and finishes the
 * current activity.
 */
private void GameOver() {
	
	GameViewClass.gameOver=true;
	Intent i=new Intent(context,GameOver.class);
	context.startActivity(i);
	((Activity) context).overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
	((Activity) context).finish();
	
}

//...........GENERATE RANDOM WIDTH
protected void generateRandom4() {

	// The bound w - 2 * itemWidth keeps a spawned item's left edge well inside the screen. At w =
	// 720 and item width 102, that is 0 to 515.
	randomx4=random.nextInt(w-(object4.getWidth()*2));	
	
}

/**
 * After a catch, the item also gets a short 40 ms vibration.
 */
protected void generateRandomWidthafterOver4() {
	randomx4=random.nextInt(w-(object4.getWidth()*2));	
	setvib(40);	
}

protected void generateRandom3() {

	randomx3=random.nextInt(w-(object3.getWidth()*2));	
	
}

protected void generateRandomWidthafterOver3() {
	randomx3=random.nextInt(w-(object3.getWidth()*2));	
	setvib(40);	
}

protected void generateRandom2() {

	randomx2=random.nextInt(w-(object2.getWidth()*2));	
	
}

protected void generateRandomWidthafterOver2() {
	randomx2=random.nextInt(w-(object2.getWidth()*2));
	setvib(40);
}

protected void generateRandomWidthafterOver() {
	randomx=random.nextInt(w-(object1.getWidth()*2));
	setvib(40);
	
}

protected void generateRandom() {
	
	randomx=random.nextInt(w-(object1.getWidth()*2));
	
}

@Override
protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	// The game is over once its screen is gone: stop the tilt sensor and free the catch sounds.
	((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	objectPlayer.release();
}

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
}

@Override
public void onSensorChanged(SensorEvent event) {
	// Tilt mode scales the accelerometer x reading by 2.7, so a reading above about 0.74 exceeds
	// the movement threshold of 2.
	if(isSensorStart)	
	sensorx=(event.values[0])*2.7;
}
/**
 * Plays a catch sound off the UI thread on the one shared MediaPlayer. Resetting first is required
 * before it can take a new data source. The value of player at run time picks the clip: 1 for
 * items, 2 for hearts.
 */
public class Object_Player_Class extends AsyncTask<Void, Void, Void>{

	AssetFileDescriptor afd;
	@Override
	protected Void doInBackground(Void... params) {
		
		switch(player){
		
		case 1:
			objectPlayer.reset();
			try {
				afd=context.getAssets().openFd("item_catch.ogg");
				objectPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				// The descriptor is closed right after setDataSource, because the player has
				// already been given the file.
				afd.close();
				objectPlayer.prepare();
				objectPlayer.start();	
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			break;
			
			
		case 2:
			objectPlayer.reset();
			try {
				afd=context.getAssets().openFd("cointake.ogg");
				objectPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
				afd.close();
				objectPlayer.prepare();
				objectPlayer.start();	
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			break;
			
			
		}
		return null;
	}

	
}
public void setvib(int i)
{

	// Vibrates for the given number of milliseconds.
	Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	   vib.vibrate(i);
	
	
}



}
