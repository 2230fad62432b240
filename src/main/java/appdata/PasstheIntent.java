/*
 * Starts the given activity class and leaves the calling screen open.
 */
package appdata;

import android.content.Context;
import android.content.Intent;

public class PasstheIntent {
	public static void go(Context context,Class classname)
	{
		Intent i=new Intent(context,classname);
		context.startActivity(i);
	}
}
