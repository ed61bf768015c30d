package com.vod.utils;

import java.util.Locale;

public final class VodUtils {

    /**
     * The system language as the data host names it: "zh-CN", "zh-TW" for traditional Chinese
     * (Taiwan, Hong Kong or the Hant script), else the locale's language tag. The argument is unused.
     */
    public static String getSysLanguage(String ignored) {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return locale.toLanguageTag();
        }
        String country = locale.getCountry();
        if ("TW".equals(country) || "HK".equals(country) || "Hant".equals(locale.getScript())) {
            return "zh-TW";
        }
        return "zh-CN";
    }
}
