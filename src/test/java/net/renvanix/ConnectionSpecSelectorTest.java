/*
 * Checks ConnectionSpecSelector, which walks a list of TlsSpecs and applies the first one a socket
 * supports. It narrows the socket's enabled protocols and cipher suites to those both sides know.
 * Each call resumes after the spec last chosen, and supportsFallback tells whether a later
 * compatible spec is left; once none remains, it throws UnknownServiceException. On a fallback
 * attempt the selector also adds TLS_FALLBACK_SCSV, which is checked on ScsvSocket.
 */
package net.renvanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

import tls.TlsSpec;

public class ConnectionSpecSelectorTest {

    private static final String SUITE = "TLS_AES_128_GCM_SHA256";

    /**
     * An unconnected socket from the default context, so only its enabled protocols and suites
     * matter and no handshake takes place.
     */
    private static SSLSocket socket() throws Exception {
        return (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    }

    /**
     * A null suites array leaves the builder's suites unset; the versions are always set.
     */
    private static TlsSpec spec(String[] suites, String... versions) {
        TlsSpec.Builder builder = new TlsSpec.Builder();
        if (suites != null) {
            builder.cipherSuites(suites);
        }
        builder.tlsVersions(versions);
        return new TlsSpec(builder);
    }

    @Test
    public void firstCompatibleSpecIsAppliedAndNextCallResumesAfterIt() throws Exception {
        // TLSv0.9 is not a protocol the socket knows, so this spec is skipped.
        TlsSpec unknownVersion = spec(null, "TLSv0.9");
        TlsSpec narrow = spec(new String[]{SUITE, "TLS_NOT_A_SUITE"}, "TLSv1.3", "TLSv0.9");
        TlsSpec wide = spec(null, "TLSv1.2");
        ConnectionSpecSelector selector = new ConnectionSpecSelector(List.of(unknownVersion, narrow, wide));
        SSLSocket socket = socket();

        assertSame(narrow, selector.selectConnectionSpec(socket));
        // The unknown version and the unknown suite are dropped, leaving only what the socket
        // supports.
        assertArrayEquals(new String[]{"TLSv1.3"}, socket.getEnabledProtocols());
        assertArrayEquals(new String[]{SUITE}, socket.getEnabledCipherSuites());
        // True because wide, which comes after narrow, is still untried.
        assertEquals(true, selector.supportsFallback);

        SSLSocket second = socket();
        // A new socket resumes after narrow, so wide is chosen; as the last spec, it leaves no
        // fallback.
        assertSame(wide, selector.selectConnectionSpec(second));
        assertEquals(false, selector.supportsFallback);
        try {
            // With every spec tried, a further call throws.
            selector.selectConnectionSpec(socket());
            fail();
        } catch (UnknownServiceException expected) {
        }
    }

    @Test
    public void fallbackScsvIsAppendedOnlyOnFallbackAttempt() throws Exception {
        TlsSpec narrow = spec(new String[]{SUITE}, "TLSv1.3");
        SSLSocket plain = new ScsvSocket(socket());
        new ConnectionSpecSelector(List.of(narrow)).selectConnectionSpec(plain);
        // There is no fallback, so no SCSV is added.
        assertArrayEquals(new String[]{SUITE}, plain.getEnabledCipherSuites());

        ConnectionSpecSelector fallback = new ConnectionSpecSelector(List.of(narrow));
        // Marks this selection as a retry.
        fallback.fallback = true;
        SSLSocket retried = new ScsvSocket(socket());
        fallback.selectConnectionSpec(retried);
        assertArrayEquals(new String[]{SUITE, "TLS_FALLBACK_SCSV"}, retried.getEnabledCipherSuites());
    }

    /** A JDK socket that also lists TLS_FALLBACK_SCSV among its supported suites, as Android's do. */
    static final class ScsvSocket extends SSLSocket {
        final SSLSocket socket;
        String[] suites;

        ScsvSocket(SSLSocket socket) {
            this.socket = socket;
            // Suites are held here, so set and get round-trip without touching the inner socket's
            // list; protocols go to the inner socket.
            this.suites = socket.getEnabledCipherSuites();
        }

        @Override public String[] getSupportedCipherSuites() {
            // One slot longer than the inner list, with the SCSV name filling the last slot.
            String[] supported = Arrays.copyOf(socket.getSupportedCipherSuites(), socket.getSupportedCipherSuites().length + 1);
            supported[supported.length - 1] = "TLS_FALLBACK_SCSV";
            return supported;
        }
        @Override public String[] getEnabledCipherSuites() { return suites; }
        @Override public void setEnabledCipherSuites(String[] s) { suites = s; }
        @Override public String[] getSupportedProtocols() { return socket.getSupportedProtocols(); }
        @Override public String[] getEnabledProtocols() { return socket.getEnabledProtocols(); }
        @Override public void setEnabledProtocols(String[] p) { socket.setEnabledProtocols(p); }
        @Override public SSLSession getSession() { return socket.getSession(); }
        /**
         * Listener, client-mode and session-creation calls do nothing, and the getters return
         * fixed client-side values.
         */
        @Override public void addHandshakeCompletedListener(HandshakeCompletedListener l) { }
        @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { }
        @Override public void startHandshake() throws IOException { socket.startHandshake(); }
        @Override public void setUseClientMode(boolean mode) { }
        @Override public boolean getUseClientMode() { return true; }
        @Override public void setNeedClientAuth(boolean need) { }
        @Override public boolean getNeedClientAuth() { return false; }
        @Override public void setWantClientAuth(boolean want) { }
        @Override public boolean getWantClientAuth() { return false; }
        @Override public void setEnableSessionCreation(boolean flag) { }
        @Override public boolean getEnableSessionCreation() { return true; }
    }
}
