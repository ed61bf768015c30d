package com.linklib.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** A kind of network connection, known by the name its interfaces start with. */
public enum NetType {
    ETH("eth");

    /** What getMac gives when the machine has no such interface. */
    private static final String NO_MAC = "00:00:00:00:00:00";

    private final String prefix;

    NetType(String prefix) {
        this.prefix = prefix;
    }

    /** The hardware address of this machine's first interface of the type, as "AA:BB:CC:DD:EE:FF". */
    public String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.getName().startsWith(prefix) && mac != null && mac.length == 6) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException ignored) {
            // no interfaces to read: the fallback below
        }
        return NO_MAC;
    }
}
