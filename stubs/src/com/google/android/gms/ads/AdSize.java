/* Stand-in for Google's Mobile Ads SDK, which is not served here. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A standard banner's height at the given width, in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 here. The SDK works the height out for the device.
        return new AdSize(width, 50);
    }
}
