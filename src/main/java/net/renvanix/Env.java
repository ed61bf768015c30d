package net.renvanix;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What HostResolver reads of its surroundings: an id of the networks this machine is on, read from
 * its own interfaces (no address is contacted), and whether that id changed since the last call.
 */
public final class Env {

    private static String lastNetworkId;

    private Env() {
    }

    /** The names and addresses of the interfaces that are up, loopback left out; "" when none. */
    public static String networkId() {
        List<String> parts = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) {
                    parts.add(ni.getName() + ni.getInterfaceAddresses());
                }
            }
        } catch (Exception e) {
            return "";
        }
        Collections.sort(parts);
        return String.join(";", parts);
    }

    /** True when the network id differs from the one seen at the previous call. */
    public static synchronized boolean networkChanged() {
        String id = networkId();
        boolean changed = lastNetworkId != null && !lastNetworkId.equals(id);
        lastNetworkId = id;
        return changed;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
