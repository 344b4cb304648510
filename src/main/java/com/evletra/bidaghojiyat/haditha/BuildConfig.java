package com.evletra.bidaghojiyat.haditha;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.evletra.bidaghojiyat.haditha";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.8";
}
