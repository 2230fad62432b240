/*
 * Sets a text view's typeface from one of two font assets, loading the asset again on every call
 * and keeping it in the static tf.
 */
package appdata;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontAwesome {
	static Typeface tf;
	public static void SetObdalioTypeFace(Context context,TextView t)
	{
		tf=Typeface.createFromAsset(context.getAssets(), "obdalio.otf");	
		t.setTypeface(tf);
		
	}
	public static void SetSpecialTypeFace(Context context,TextView t)
	{
		tf=Typeface.createFromAsset(context.getAssets(), "font.otf");	
		t.setTypeface(tf);
		
	}
	
}
