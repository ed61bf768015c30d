package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** The application: the context for code that has none at hand, and the app's settings. */
public class AppMain extends Application {

    /** The app's settings file: the data and licence hosts, the home page, compact mode, the player's options. */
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

    /**
     * Shows text in a toast of the given layout, whose TextView textViewId takes the text, at
     * gravity and offsets (px) for duration (Toast.LENGTH_SHORT or LENGTH_LONG).
     */
    public static void showToast(Context context, String text, int layoutRes, int textViewId, int gravity,
                                 int xOffset, int yOffset, int duration) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(textViewId)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.show();
    }
}
