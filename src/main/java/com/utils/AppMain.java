package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/** The application: the context for code that has none at hand, and the app's settings. */
public class AppMain extends Application {

    /** The settings file; the start command and tests write it too. */
    public static final String SETTINGS = "settings";
    public static final String KEY_COMPACT_MODE = "compact_mode";

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context ctx() {
        return context;
    }

    public static SharedPreferences settings() {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /** Compact mode shows plain RecyclerViews in place of the leanback grids; off by default. */
    public static boolean isCompactMode() {
        return settings().getBoolean(KEY_COMPACT_MODE, false);
    }
}
