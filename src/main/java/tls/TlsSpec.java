package tls;

import javax.net.ssl.SSLSocket;

import support.ArrayUtil;

/** The cipher suites and TLS versions a connection may use; null means whatever the socket has. */
public final class TlsSpec {

    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public TlsSpec(Builder builder) {
        this.cipherSuites = builder.cipherSuites;
        this.tlsVersions = builder.tlsVersions;
    }

    /** True when the socket has one of the versions and one of the suites enabled. */
    public boolean isCompatible(SSLSocket socket) {
        if (tlsVersions != null
                && ArrayUtil.intersect(ArrayUtil.NATURAL_ORDER, tlsVersions, socket.getEnabledProtocols()).length == 0) {
            return false;
        }
        return cipherSuites == null
                || ArrayUtil.intersect(CipherSuites.BY_NAME, cipherSuites, socket.getEnabledCipherSuites()).length > 0;
    }

    public static final class Builder {
        public String[] cipherSuites;
        public String[] tlsVersions;

        public Builder() {
        }

        public Builder(TlsSpec spec) {
            this.cipherSuites = spec.cipherSuites;
            this.tlsVersions = spec.tlsVersions;
        }

        public Builder cipherSuites(String... suites) {
            this.cipherSuites = suites.clone();
            return this;
        }

        public Builder tlsVersions(String... versions) {
            this.tlsVersions = versions.clone();
            return this;
        }
    }
}
