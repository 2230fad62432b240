/*
 * Plays the end-of-game screen: a chain of view animations runs a garbage truck scene, and each
 * animation's end listener starts the next one, with the last opening a score dialog. From the
 * dialog the player can post the score to a web service on a background task, open a gift dialog,
 * or go back to the menu. postdata and the task share the status field, and the dialog's score
 * text and progress bar fields are set when the dialog is built and read when the post finishes.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import appdata.AppFont;
import appdata.CheckNetworkConnection;
import appdata.CustomToast;
import appdata.ScoreActivity;
import appdata.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GameOver extends Activity{
	Animation rotateDustbin,translateWastage,truck_gone,fadeOut,rotateDustbin_rev,truck_come,bin_come;
	AlertDialog alertdialog;
	AlertDialog.Builder alertdialogbuilder;
	ImageView wastage1,wastage2;
	ImageView bin;
	MediaPlayer garbageplayer;
	ImageView truck,bg;
	TextView displayscore;
	ProgressBar loading;
	/**
	 * "!" means there is no reply yet or the post failed; any other value is the server's reply
	 * text.
	 */
	String status="!";
    // for image loading lib
	obdalio.screen.PImageLoadingLibrary imageLoadingLibrary;
	/**
	 * Set by the first gift tap that finds a network; later taps take the no-gift branch.
	 */
	boolean isClicked=false;
	/**
	 * Stops the sound if it is playing and releases the player before the screen closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(garbageplayer!=null)
		{
			if(garbageplayer.isPlaying())
			{
				garbageplayer.stop();
			}
		}
		garbageplayer.release();
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must come before setContentView, so the window is set up first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game_over);
		
		imageLoadingLibrary = new obdalio.screen.PImageLoadingLibrary(GameOver.this,false);
		
		bin=(ImageView) findViewById(R.id.dustbin);
		wastage1=(ImageView) findViewById(R.id.wastage1);
		wastage2=(ImageView) findViewById(R.id.wastage2);
		truck=(ImageView) findViewById(R.id.truck);
		bg=(ImageView) findViewById(R.id.bg);
		// Gives garbageplayer a value before any sound plays, because the back press and the menu
		// button release it.
		garbageplayer=MediaPlayer.create(this, R.raw.emptyrecycle);
		
		rotateDustbin=AnimationUtils.loadAnimation(this,R.anim.rotate_dustbin);
		translateWastage=AnimationUtils.loadAnimation(this,R.anim.translate_wastage);
		truck_gone=AnimationUtils.loadAnimation(this,R.anim.truck_gone);
		fadeOut=AnimationUtils.loadAnimation(this,R.anim.fade_out);
		rotateDustbin_rev=AnimationUtils.loadAnimation(this,R.anim.rotate_rev_dustbin);
		truck_come=AnimationUtils.loadAnimation(this,R.anim.truck_come);
		bin_come=AnimationUtils.loadAnimation(this,R.anim.bin_come);
		// The bin stays hidden until bin_come starts, and that animation's start listener makes it
		// visible.
		bin.setVisibility(View.INVISIBLE);
		
		
	 // Starts the chain: truck_come, then bin_come, rotateDustbin and translateWastage, then
	 // rotateDustbin_rev and truck_gone together, and the dialog after rotateDustbin_rev ends.
	 truck.startAnimation(truck_come);
	 
	 truck_come.setAnimationListener(new AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			 bin.startAnimation(bin_come);
			 // Replaces the background with the blurred truck image once the truck animation ends.
			 bg.setImageResource(R.drawable.truckbg_blur);
		}
	});
	 
	 
	 bin_come.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				 bin.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				bin.startAnimation(rotateDustbin);
				// Sounds play only while GAMEMUSIC is true, which is the default. Each sound
				// creates a new player and stores it in garbageplayer, so later release calls act
				// on the latest one.
				if(SharedPrefs.ReadBoolean(GameOver.this, "GAMEMUSIC", true)){
				garbageplayer=MediaPlayer.create(GameOver.this, R.raw.rotate);
				garbageplayer.start();
				}
			}
		});
		rotateDustbin.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				wastage1.setVisibility(View.VISIBLE);
				wastage2.setVisibility(View.VISIBLE);
				wastage1.startAnimation(translateWastage);
				wastage2.startAnimation(translateWastage);
				if(SharedPrefs.ReadBoolean(GameOver.this, "GAMEMUSIC", true)){
				garbageplayer=MediaPlayer.create(GameOver.this, R.raw.emptyrecycle);
				garbageplayer.start();
				}

				
			}
		});
		translateWastage.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				wastage1.setVisibility(View.INVISIBLE);
	       wastage2.setVisibility(View.INVISIBLE);
				// The bin's reverse rotation and the truck's exit run together; the dialog waits
				// only for the bin's reverse rotation.
				bin.startAnimation(rotateDustbin_rev);
				if(SharedPrefs.ReadBoolean(GameOver.this, "GAMEMUSIC", true)){
				garbageplayer=MediaPlayer.create(GameOver.this, R.raw.truckgone);
				garbageplayer.start();
				}
			    truck.startAnimation(truck_gone);
	       }
		});
		truck_gone.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
				wastage1.setVisibility(View.INVISIBLE);
			       wastage2.setVisibility(View.INVISIBLE);
				
			}
		});
		rotateDustbin_rev.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				bin.startAnimation(fadeOut);
                // mycreatedialog must run first, because it builds the alertdialogbuilder that
                // create reads.
                mycreatedialog();
				
				alertdialog=alertdialogbuilder.create();
				alertdialog.show();
			}
		});
	}
	 /**
	  * Builds the score dialog into alertdialogbuilder without showing it. It inflates the layout,
	  * stores displayscore and loading for myasinctask, applies the app font, starts the blinking
	  * background animation and wires the three buttons. The dialog cannot be cancelled, so the
	  * back key does not close it.
	  */
	 public void mycreatedialog()
	 {
		 View dialogview=LayoutInflater.from(this).inflate(R.layout.customdialog_layout,null);
		    alertdialogbuilder=new AlertDialog.Builder(this);
		    ImageView modianim=(ImageView) dialogview.findViewById(R.id.imageView1);
		    	    displayscore=(TextView) dialogview.findViewById(R.id.displayscore);
	      
	        final Button submit=(Button) dialogview.findViewById(R.id.btn_submit);
	        final Button getGift=(Button) dialogview.findViewById(R.id.btn_gift);
	        final Button mainmenu=(Button) dialogview.findViewById(R.id.btn_mainmenu);
	        loading=(ProgressBar) dialogview.findViewById(R.id.progressBar1);
	        // Visible only while a score post is running.
	        loading.setVisibility(View.INVISIBLE);
	        AppFont.setTextView(this, displayscore);
	        AppFont.setButton(this, mainmenu);
	
	        AppFont.setButton(this, submit);
	        AppFont.setButton(this, getGift);
	        displayscore.setText("Your Score is "+ScoreActivity.getScore());
	        modianim.setBackgroundResource(R.drawable.modi_blinking);
	        
	   		// This cast requires modi_blinking to be an animation drawable resource.
	   		AnimationDrawable blinking = (AnimationDrawable) modianim.getBackground();	  
	        blinking.start();
	        
	        
	        alertdialogbuilder.setCancelable(false);
	        alertdialogbuilder.setView(dialogview);
	        // Hides the gift button when CheckNetworkConnection finds no network at the moment the
	        // dialog is built.
	        if(!CheckNetworkConnection.isNetworkAvailable(this)){
	        	getGift.setVisibility(View.GONE);
	        	
	        }
	        submit.setOnTouchListener(new OnTouchListener() {
				
					@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Switches between the pressed and normal backgrounds by hand. The action runs
					// on finger up, and returning true consumes every touch event.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						submit.setBackgroundResource(R.drawable.button_pus);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP)
					{
						submit.setBackgroundResource(R.drawable.button_sel);
						// Checks the network again on release, because it may have changed since
						// the dialog was built.
						if(CheckNetworkConnection.isNetworkAvailable(GameOver.this)){
						loading.setVisibility(View.VISIBLE);
					   new myasinctask().execute();
					 
						}
						else
						{
							CustomToast.show(GameOver.this, "No Connection Available ", false);
							
						}
					}
					return true;
				}
			});
	        mainmenu.setOnTouchListener(new OnTouchListener() {
				
				@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					mainmenu.setBackgroundResource(R.drawable.button_pus);
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					mainmenu.setBackgroundResource(R.drawable.button_sel);
					// Releases the latest sound player before closing the screen.
					garbageplayer.release();
					finish();
				}
				return true;
			}
		});
	       getGift.setOnClickListener(new View.OnClickListener() {
	    	
	    	   public void onClick(View v) {
	    		   // A first tap with a network shows the gift dialog if PImageLoadingLibrary
	    		   // reports it ready, then sets isClicked. Without a network isClicked stays
	    		   // false, so the player can tap again. Any tap after isClicked is set shows a
	    		   // no-gift toast and constructs a new PImageLoadingLibrary with true.
	    		   if(!isClicked){
	    			   if(CheckNetworkConnection.isNetworkAvailable(GameOver.this))
	    			   {
	    				   if(obdalio.screen.PImageLoadingLibrary.isDialogReady)
	    				   {
	    					   obdalio.screen.PImageLoadingLibrary.showAppDialog();
	    				   }
	    				   isClicked=true;
	    			   }
	    			   else
	    			   {
	    				   CustomToast.show(GameOver.this, "Internet is Require to show your gift", false);
	    			   }
	    			   
	    		   }
	    		   else
	    		   {
	    			   CustomToast.show(GameOver.this, "No Gift Available", false);
	    			   new obdalio.screen.PImageLoadingLibrary(GameOver.this, true);
	    		   }
	    	
	    	   }
		});
	 }
	 
	 
	 
	 /**
	  * Posts gamename (the app_name string) and the current score as a form to the score service
	  * and stores the reply body in status. Any exception, including a network failure, sets
	  * status back to "!". This method does network work, so it runs on myasinctask's background
	  * thread.
	  */
	 public void postdata(){
			// Create a new HttpClient and Post Header
		    
		    HttpClient httpclient = new DefaultHttpClient();
		    
		    HttpPost httppost = new HttpPost("http://appservice.example/webservice_files/testingscore.php");
		    	 
		    	    try {
		    	        // Add your data
		    	    	
		    	        List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>(3);
		    	        namevaluepair.add(new BasicNameValuePair("gamename", getResources().getString(R.string.app_name)));
		    	        Log.e("name===", getResources().getString(R.string.app_name));
		    	        
		    	        namevaluepair.add(new BasicNameValuePair("score",""+ScoreActivity.getScore()));
		    	        Log.e("score===","10");
	
		    	        
		    	        
		    	        
		    	        httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));

		    	        // Execute HTTP Post Request
		    	        HttpResponse hresponce = httpclient.execute(httppost);
		    	        status=EntityUtils.toString(hresponce.getEntity(),"UTF-8");
		    	       
	
		    	    	Log.d("data posted succesfully","data posted succesfully");
		    	        
		    	    } catch (Exception e) {
		    	        status="!";
		    	        }

		 }
	 



 
	 /**
	  * Runs postdata off the main thread, then updates the dialog on the main thread once postdata
	  * returns.
	  */
	 class myasinctask extends AsyncTask<Void, Void, Void> {

	
		 
		 @Override
		protected Void doInBackground(Void... params) {
			 postdata();
			return null;
		 }
		 
		 @Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// When status is "!", the only change is that the progress bar is hidden.
			if(!status.equals("!")){
				Log.e("", ""+status);
			    // A reply containing got counts as a high score, and the text after its first =
			    // becomes the shown score. For the reply got=120 the dialog shows "Your Score is
			    // 120". With no =, indexOf gives -1, so the whole reply is shown.
			    if(status.contains("got"))
			    {
			    	
			    	displayscore.setText("Your Score is "+status.substring(status.indexOf("=")+1));
			    	CustomToast.show(GameOver.this, "You Got Highest Score then All Others", false);
			    	
			    }
			    	
			    else {
			    	CustomToast.show(GameOver.this, "Try to make Highest Score", false);
				}
			}
			// Hidden on every outcome, including a failed post.
			loading.setVisibility(View.INVISIBLE);
			
			
			
			
		}
	 }

}
