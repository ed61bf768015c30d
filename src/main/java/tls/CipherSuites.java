package tls;

import java.util.Comparator;

public final class CipherSuites {

    /**
     * Orders suite names past their "TLS_" or "SSL_" prefix, so one suite matches under either
     * spelling.
     */
    public static final Comparator<String> BY_NAME = (a, b) -> {
        for (int i = 4, limit = Math.min(a.length(), b.length()); i < limit; i++) {
            char ca = a.charAt(i);
            char cb = b.charAt(i);
            if (ca != cb) {
                return ca < cb ? -1 : 1;
            }
        }
        return Integer.compare(a.length(), b.length());
    };

    private CipherSuites() {
    }
}
