/*
 * Gives static access to one private preferences file, reopened by name on each call. Each setter
 * writes with commit, which stores the value before returning.
 */
package obdalio.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PSharedPreference {
	static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("PSharedPreference", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultvalue)
	{
		return prefs(context).getBoolean(key, defaultvalue);
	}

	public static void setBoolean(Context context, String key, boolean value)
	{
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setString(Context context, String key, String value)
	{
		prefs(context).edit().putString(key, value).commit();
	}
}
