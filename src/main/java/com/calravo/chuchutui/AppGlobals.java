package com.calravo.chuchutui;

import okhttp3.OkHttpClient;

/**
 * What the whole app shares: its HTTP client.
 */
public class AppGlobals {

    private static final AppGlobals INSTANCE = new AppGlobals();
    private final OkHttpClient downloadClient = new OkHttpClient();

    public static AppGlobals getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getDownloadClient() {
        return downloadClient;
    }
}
