/*
 * Pause screen that closes itself once it leaves the foreground and ignores the back button;
 * tapping resume clears MyPauseClass.isPause and closes it.
 */
package com.obdalio.modikinote;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import appdata.AppFont;
import appdata.FontAwesome;
import appdata.MyPauseClass;

public class PauseScreen extends Activity {
	
	TextView resume;
	TextView coffe;
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing in onPause means the screen is gone when the user comes back, instead of still
		// showing.
		finish();
	}
	@Override
	public void onBackPressed() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause_screen);
		
		resume=(TextView)findViewById(R.id.textView1);
		coffe=(TextView)findViewById(R.id.textView2);
		FontAwesome.SetObdalioTypeFace(this,coffe);
		AppFont.setTextView(this,resume);
		resume.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The flag is cleared before the screen closes.
				MyPauseClass.isPause=false;
				finish();
			}
		});
		
	}
	

}
