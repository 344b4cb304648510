/* Stand-in for Google's Mobile Ads SDK, which is not served here. */
package com.google.ads.mediation.admob;

/** Names the AdMob network for its extras bundle. */
public class AdMobAdapter {
}
