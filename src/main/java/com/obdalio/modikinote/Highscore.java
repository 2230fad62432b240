/*
 * Fetches a score from a web service and shows it. onCreate shows a spinning progress image and
 * starts myasinctask when a network is available; without one the activity closes at once. The
 * task posts the form in the background and stores the response body in status. Back on the UI
 * thread it either reveals the score with a blinking character or, if status still holds its
 * starting "!", shows a toast and closes.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appdata.CheckNetworkConnection;
import appdata.CustomToast;
import appdata.FontAwesome;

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

public class Highscore extends Activity 
{
	RelativeLayout displayscorelayout,progresslayout;
	TextView scoredisplay,cancel;
	/**
	 * The marker "!" means no response arrived; postdata overwrites it only after a request
	 * succeeds.
	 */
	String status		=	"!";
	ImageView progressbar,modianim;
	Animation anim;
	AnimationDrawable blinking;
	
	@Override
	public void onBackPressed() 
	{
		blinking.stop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		
		displayscorelayout	=	(RelativeLayout)findViewById(R.id.displayscorelayout);
		progresslayout		=	(RelativeLayout)findViewById(R.id.progresslayout);
		
		modianim			=	(ImageView)findViewById(R.id.modiji);
		scoredisplay		=	(TextView)findViewById(R.id.score);
		progressbar			=	(ImageView)findViewById(R.id.progressbar);
		cancel				=	(TextView)findViewById(R.id.cancel);
		
		displayscorelayout.setVisibility(View.INVISIBLE);
		progresslayout.setVisibility(View.VISIBLE);
		
		anim		=	AnimationUtils.loadAnimation(this, R.anim.progressbar_rotation);
		
		Typeface th		=	Typeface.createFromAsset(getAssets(), "obdalio.otf");
		cancel.setTypeface(th);
		FontAwesome.SetSpecialTypeFace(Highscore.this, scoredisplay);
		
		modianim.setBackgroundResource(R.drawable.modi_blinking);
		blinking 			=	(AnimationDrawable)modianim.getBackground();
		
		if(CheckNetworkConnection.isNetworkAvailable(this))
		{
			progressbar.startAnimation(anim);
			new myasinctask().execute();
		}
		else
		{
			finish();
		}
		
		cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
	
	/**
	 * Runs on the task's worker thread because it blocks on the HTTP request; any exception is
	 * caught and ignored, leaving status at "!" so onPostExecute takes the failure branch.
	 */
	public void postdata()
	{
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost("http://scores.example/webservice_files/testingscore.php");
	     
	    try 
	    {
	        List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>(3);
	        
	        namevaluepair.add(new BasicNameValuePair("gamename", Highscore.this.getResources().getString(R.string.app_name)));
	        Log.e("name===", Highscore.this.getResources().getString(R.string.app_name));
	         
	        
	        namevaluepair.add(new BasicNameValuePair("score", "10"));
	        Log.e("score===", "10");
	        
	        httppost.setEntity(new UrlEncodedFormEntity(namevaluepair));
	        
	        HttpResponse hresponce	=	httpclient.execute(httppost);
	        
	        // The whole body is decoded as UTF-8 text; any body, even an empty one, replaces "!"
	        // and so counts as success.
	        status 	=	EntityUtils.toString(hresponce.getEntity(), "UTF-8");
	         
	        Log.d("data posted succesfully", "data posted succesfully");
	        
	    }
	    catch (Exception e)
	    {        
	    }
	     
	}
	
	/**
	 * Extends AsyncTask so the POST runs off the UI thread and the views are touched only in
	 * onPostExecute.
	 */
	class myasinctask extends AsyncTask<Void, Void, Void>
	{
		

		@Override
		protected Void doInBackground(Void... params) 
		{
			postdata();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			if(!status.equals("!"))
			{
				blinking.start();
				anim.cancel();
				displayscorelayout.setVisibility(View.VISIBLE);				
				// Everything after the first '=' is shown, e.g. "score=42" gives "42"; with no '='
				// indexOf returns -1, so the whole body is shown.
				scoredisplay.setText(status.substring(status.indexOf("=")+1));
				progresslayout.setVisibility(View.GONE);
			}
			else
			{
				CustomToast.show(Highscore.this, "Not Available", false);
				finish();
			}
		}
	}
}
