/*
 * Resolves the host carried in request.specs, for the given NetworkType, into DnsRecords.
 */
package net.renvanix;

import java.io.IOException;

import network.NetworkType;

public interface DnsLookup
{
    DnsRecord[] lookup(final ConnectionSpecSelector request, final NetworkType network) throws IOException;
}
