/*
 * Chooses, from an ordered list of TlsSpec, the next one compatible with an SSLSocket, and narrows
 * the socket's enabled protocols and cipher suites to that spec. nextIndex persists between calls,
 * so each retry resumes after the last chosen spec. HostResolver builds instances from a host
 * String only to carry that name and the fallback flag into lookups.
 */
package net.renvanix;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import support.ArrayUtil;

import tls.CipherSuites;
import tls.TlsSpec;

public final class ConnectionSpecSelector
{
    /**
     * Holds either a List of TlsSpec or a host String. selectConnectionSpec casts to List, so it
     * cannot use the String form.
     */
    public final Object specs;
    public int nextIndex;
    /**
     * When true, TLS_FALLBACK_SCSV is appended to the suites set on the socket, if the socket
     * supports it.
     */
    public boolean fallback;
    /**
     * Set on each successful selection to whether a later spec in the list is also compatible with
     * the same socket.
     */
    public boolean supportsFallback;
    
    public ConnectionSpecSelector(final String specs) {
        this.specs = specs;
        this.supportsFallback = false;
        this.fallback = false;
        this.nextIndex = 0;
    }
    
    public ConnectionSpecSelector(final List specs) {
        this.nextIndex = 0;
        this.specs = specs;
    }
    
    public final TlsSpec selectConnectionSpec(final SSLSocket sslSocket) throws UnknownServiceException {
        TlsSpec spec = null;
        // Take specs [A, B, C] with nextIndex 0, where only B and C are compatible. B is chosen,
        // nextIndex becomes 2 and supportsFallback becomes true.
        for (int i = this.nextIndex; i < ((List)this.specs).size(); ++i) {
            if (((TlsSpec)((List)this.specs).get(i)).isCompatible(sslSocket)) {
                spec = (TlsSpec)((List)this.specs).get(i);
                this.nextIndex = i + 1;
                break;
            }
        }
        if (spec != null) {
            this.supportsFallback = false;
            for (int j = this.nextIndex; j < ((List)this.specs).size(); ++j) {
                if (((TlsSpec)((List)this.specs).get(j)).isCompatible(sslSocket)) {
                    this.supportsFallback = true;
                    break;
                }
            }
            final boolean fallback = this.fallback;
            String[] enabledSuites;
            // A spec with null cipherSuites or tlsVersions keeps everything the socket already
            // enables.
            if (spec.cipherSuites != null) {
                enabledSuites = ArrayUtil.intersect(CipherSuites.BY_NAME, sslSocket.getEnabledCipherSuites(), spec.cipherSuites);
            }
            else {
                enabledSuites = sslSocket.getEnabledCipherSuites();
            }
            String[] enabledProtocols;
            if (spec.tlsVersions != null) {
                enabledProtocols = ArrayUtil.intersect(ArrayUtil.NATURAL_ORDER, sslSocket.getEnabledProtocols(), spec.tlsVersions);
            }
            else {
                enabledProtocols = sslSocket.getEnabledProtocols();
            }
            final String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
            final Comparator byName = CipherSuites.BY_NAME;
            int scsvIndex = -1;
            // The SCSV name is looked up among the supported suites, so the appended entry is
            // spelled as the socket reports it.
            for (int k = 0; k < supportedCipherSuites.length; ++k) {
                if (byName.compare(supportedCipherSuites[k], "TLS_FALLBACK_SCSV") == 0) {
                    scsvIndex = k;
                    break;
                }
            }
            String[] chosenSuites = enabledSuites;
            if (fallback && scsvIndex != -1) {
                final String scsv = supportedCipherSuites[scsvIndex];
                chosenSuites = new String[enabledSuites.length + 1];
                System.arraycopy(enabledSuites, 0, chosenSuites, 0, enabledSuites.length);
                chosenSuites[chosenSuites.length - 1] = scsv;
            }
            final TlsSpec.Builder builder = new TlsSpec.Builder(spec);
            builder.cipherSuites(chosenSuites);
            builder.tlsVersions(enabledProtocols);
            // The spec is copied with the narrowed arrays, and only non-null arrays are written to
            // the socket. The unmodified spec is what gets returned.
            final TlsSpec applied = new TlsSpec(builder);
            final String[] protocols = applied.tlsVersions;
            if (protocols != null) {
                sslSocket.setEnabledProtocols(protocols);
            }
            final String[] suites = applied.cipherSuites;
            if (suites != null) {
                sslSocket.setEnabledCipherSuites(suites);
            }
            return spec;
        }
        // Reached when no compatible spec remains from nextIndex; nextIndex is left unchanged.
        throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.fallback + ", modes=" + this.specs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }
}
