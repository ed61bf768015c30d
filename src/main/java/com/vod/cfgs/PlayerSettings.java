package com.vod.cfgs;

import android.content.Context;
import android.content.SharedPreferences;

import com.utils.AppMain;

/** The player's settings: the decoder chosen and, under R.string.pref_key_aspect_ratio, the aspect ratio. */
public class PlayerSettings {
    public static final String KEY_DECODER = "pref_key_decoder";
    public final Context context;
    public final SharedPreferences prefs;

    public PlayerSettings(Context context) {
        this.context = context;
        this.prefs = AppMain.settings();
    }

    /** True while the first decoder of the decoder list is chosen (the default). */
    public boolean isFirstDecoder() {
        return prefs.getInt(KEY_DECODER, 0) == 0;
    }
}
