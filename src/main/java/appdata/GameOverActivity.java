/*
 * Starts the given activity and finishes the caller; the context must be an Activity, or the cast
 * fails.
 */
package appdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GameOverActivity {
	public static void go(Context context,Class classname)
	{
		Intent i=new Intent(context,classname);
	
		
		context.startActivity(i);
		((Activity) context).finish();
	}
}
