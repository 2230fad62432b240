/*
 * Static helpers that start other activities. rate opens the store page for the calling app's own
 * package, and share sends plain text through a system chooser.
 */
package obdalio.default_package;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PRateShareETC {
	/**
	 * Opens this app's store page, in the market app or else in a browser.
	 */
	public static void rate(Context context)
	{
		String id = context.getPackageName();
		// If nothing handles the market scheme, startActivity throws ActivityNotFoundException,
		// and the same id is then opened as a web page.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
		}
	}

	public static void share(Context context, String text)
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser wraps the send intent, so the user picks the target app each time.
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
}
