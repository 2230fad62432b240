/*
 * Reads and writes string and boolean values in the private preferences file pref, opening it on
 * each call. Writes use commit, so each one finishes before its method returns.
 */
package appdata;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	public static String ReadString(Context c, String key) 
	 {
		 SharedPreferences sharedpref = c.getSharedPreferences("pref",Context.MODE_PRIVATE);
		 // A missing key returns the four-letter string "null", not a null reference, so callers
		 // must compare against that text.
		 return  sharedpref.getString(key, "null");
	 }
	 public static  void Write(Context c, String key,String value) 
	 {
		 SharedPreferences sharedpref = c.getSharedPreferences("pref",Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor1= sharedpref.edit();
		     editor1.putString(key, value);
		     editor1.commit();
	 }
	 
	 public static boolean ReadBoolean(Context c, String key,boolean defaultvalue) 
	 {
		 SharedPreferences sharedpref = c.getSharedPreferences("pref",Context.MODE_PRIVATE);
		return  sharedpref.getBoolean(key, defaultvalue);
	 }
	 public static void WriteBoolean(Context c, String key, boolean value) 
	 {
		 SharedPreferences sharedpref = c.getSharedPreferences("pref",Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor1= sharedpref.edit();
		     editor1.putBoolean(key, value);
		     editor1.commit();
	 }
}
