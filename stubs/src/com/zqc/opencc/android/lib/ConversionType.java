package com.zqc.opencc.android.lib;

/** Stand-in for the Android OpenCC library's conversion types (see ChineseConverter). */
public enum ConversionType {
    /** Traditional Chinese to simplified. */
    T2S
}
