/*
 * Stand-in for the Android OpenCC library's conversion types (see ChineseConverter).
 */
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Traditional Chinese to simplified. */
    T2S
}
