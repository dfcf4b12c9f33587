// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk) Mapbox: not served by any registry.
package com.mapbox.mapboxsdk;

import android.content.Context;

/** Keeps the application context and access token the app starts the map with. */
public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}
