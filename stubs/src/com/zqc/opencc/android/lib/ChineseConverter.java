/*
 * Stand-in for the Android OpenCC library's ChineseConverter, which the registry doesn't serve: it
 * hands on to opencc4j.
 */
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class ChineseConverter {

    private ChineseConverter() {
    }

    /** text converted as type says (T2S, the only type: traditional to simplified). */
    public static String convert(String text, ConversionType type, Context context) {
        return ZhConverterUtil.toSimple(text);
    }
}
