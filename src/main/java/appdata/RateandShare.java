/*
 * Keeps rate and share counts in the private preferences file rateandshare under the keys RATE and
 * SHARE, each 0 when absent, and copies them into static fields.
 */
package appdata;

import android.content.Context;
import android.content.SharedPreferences;

public class RateandShare {
	public static  int  ratecounter=0;
	public static int   sharecounter=0;
	
	static SharedPreferences sp;

public static  void readRateShare(Context context)
{
	sp=context.getSharedPreferences("rateandshare", Context.MODE_PRIVATE);
	
	ratecounter=sp.getInt("RATE", 0);
	sharecounter= sp.getInt("SHARE", 0);
	
}
public static void setRate(Context context,int rate)
{
	sp=context.getSharedPreferences("rateandshare", Context.MODE_PRIVATE);
	
	// The field takes the value stored before this write: with 2 stored, setRate(ctx, 5) leaves
	// ratecounter at 2 and RATE at 5. setShare works the same way.
	ratecounter=sp.getInt("RATE", 0);
	SharedPreferences.Editor editor = sp.edit();
	editor.putInt("RATE", rate);
    editor.commit();
	
}
public static void setShare(Context context,int share)
{
	sp=context.getSharedPreferences("rateandshare", Context.MODE_PRIVATE);
	sharecounter= sp.getInt("SHARE", 0);
	SharedPreferences.Editor editor = sp.edit();
	editor.putInt("SHARE", share);
    editor.commit();
	
}
}
