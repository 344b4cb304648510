/* Stand-in for Google's Consent SDK, which is not served here. */
package com.google.ads.consent;

public enum ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }
