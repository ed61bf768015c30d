/*
 * Resolves the host name held in the selector's specs to its textual IP addresses through the
 * system resolver, or returns null when the name cannot be resolved; the network argument is not
 * read.
 */
package dns;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.renvanix.ConnectionSpecSelector;
import network.NetworkType;

/** Looks the host name that the selector carries up through the system's resolver. */
public final class SystemResolver {

    public String[] resolve(ConnectionSpecSelector selector, NetworkType network) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName((String) selector.specs);
            String[] hosts = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                hosts[i] = addresses[i].getHostAddress();
            }
            return hosts;
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
