/*
 * Stand-in for Google Mobile Ads, which Maven Central does not serve. An ad service is not
 * rebuilt here: no ad ever loads, so no listener method is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
