/*
 * Shows a toast with a custom layout whose text uses the app font, placed at the top of the
 * screen.
 */
package appdata;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdalio.modikinote.R;

public class CustomToast {
	public static void show(Context context,String text,boolean isLong){
		View layout=LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
		TextView textV=(TextView) layout.findViewById(R.id.toast_text);
		textV.setText(text);
		AppFont.setTextView(context, textV);
		
		Toast toast = new Toast(context);
		// Sets the toast 40 pixels down from the top edge.
		toast.setGravity(Gravity.TOP, 0,40);
		// isLong selects the long duration; otherwise the toast uses the short one.
		toast.setDuration((isLong)? Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
