/*
 * Stand-in for Google Mobile Ads, which Maven Central does not serve. The app only declares a
 * field of this type.
 */
package com.google.android.gms.ads;

public class AdView {
}
