/* Stand-in for Google's Mobile Ads SDK, which is not served here. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
