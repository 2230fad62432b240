/*
 * Applies the font.ttf asset typeface to a single button, a button array, a single text view or a
 * text view array. Each call loads the typeface from assets again and keeps the latest one in the
 * shared static tf.
 */
package appdata;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class AppFont {
static Typeface tf;	
	public static void setButtonArray(Context context,Button[] btn)
	{
		tf=Typeface.createFromAsset(context.getAssets(), "font.ttf");
		
		for(int i=0;i<btn.length;i++){
			btn[i].setTypeface(tf);
		}
	}
	public static void setButton(Context context,Button btn)
	{
		tf=Typeface.createFromAsset(context.getAssets(), "font.ttf");
		
			btn.setTypeface(tf);
	}
	
	public static void setTextViewArray(Context context,TextView[] txt)
	{
		tf=Typeface.createFromAsset(context.getAssets(), "font.ttf");
		
		for(int i=0;i<txt.length;i++){
			txt[i].setTypeface(tf);
		}
	}
	public static void setTextView(Context context,TextView txt)
	{
		tf=Typeface.createFromAsset(context.getAssets(), "font.ttf");
		
			txt.setTypeface(tf);		
	}
	
}
