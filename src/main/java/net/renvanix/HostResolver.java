/*
 * Turns a host name into address strings. A literal IPv4 string is returned as is, and a fresh
 * cached answer is returned rotated. Otherwise the DnsLookup sources are tried in round-robin
 * order, with the system resolver as a last resort. Successful answers are filtered to type-1
 * records and cached by host. The cache and the cursor are each guarded by their own lock. A
 * network change, as reported by Env, clears the cache or stops the lookup loop.
 */
package net.renvanix;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import dns.SystemResolver;

import network.NetworkType;

import store.CacheMap;

public final class HostResolver {

    public final SystemResolver systemResolver;
    public final DnsLookup[] resolvers;
    public final CacheMap<String, DnsRecord[]> cache;
    public final AddressPolicy listener;
    public volatile NetworkType networkState;
    /**
     * Index of the source tried first, changed only under the resolvers lock and reset to 0 when
     * the cache is cleared.
     */
    public volatile int cursor;

    public HostResolver(DnsLookup[] resolvers) {
        this.systemResolver = new SystemResolver();
        this.networkState = null;
        this.cursor = 0;
        this.networkState = NetworkType.DEFAULT;
        this.resolvers = resolvers.clone();
        this.cache = new CacheMap<>();
        this.listener = new DefaultCounter();
    }

    /**
     * An empty input gives null rather than an empty array. Otherwise it returns a new array of
     * the records' host strings in order.
     */
    public static String[] toHostArray(final DnsRecord[] array) {
        if (array.length == 0) {
            return null;
        }
        final ArrayList list = new ArrayList(array.length);
        for (int length = array.length, i = 0; i < length; ++i) {
            list.add(array[i].host);
        }
        String[] toArray = null;
        if (list.size() != 0) {
            toArray = (String[])list.toArray(new String[list.size()]);
        }
        return toArray;
    }

    public String[] resolveHost(final String host) {
        try {
            // The String constructor leaves fallback false. As a result, the system resolver is
            // skipped before the cache and lookups, and tried only after they produce no records.
            final ConnectionSpecSelector selector = new ConnectionSpecSelector(host);
            if (host == null || host.trim().length() == 0) {
                throw new IOException("empty domain " + host);
            }
            // Short dotted strings are taken as a literal IPv4 address.
            boolean literalIpv4 = false;
            if (host != null && host.length() >= 7 && host.length() <= 15 && !host.contains("-")) {
                try {
                    // A part that is not a number throws NumberFormatException, which leaves
                    // literalIpv4 false, so the name goes through lookup.
                    final int dot1 = host.indexOf('.');
                    int part1;
                    if (dot1 == -1) {
                        part1 = -1;
                    }
                    else {
                        part1 = Integer.parseInt(host.substring(0, dot1));
                    }
                    if (part1 <= 255) {
                        final int start2 = dot1 + 1;
                        final int dot2 = host.indexOf('.', start2);
                        int part2;
                        if (dot2 == -1) {
                            part2 = -1;
                        }
                        else {
                            part2 = Integer.parseInt(host.substring(start2, dot2));
                        }
                        if (part2 <= 255) {
                            final int start3 = dot2 + 1;
                            final int dot3 = host.indexOf('.', start3);
                            int part3;
                            if (dot3 == -1) {
                                part3 = -1;
                            }
                            else {
                                part3 = Integer.parseInt(host.substring(start3, dot3));
                            }
                            if (part3 <= 255
                                    && Integer.parseInt(host.substring(dot3 + 1)) <= 255) {
                                literalIpv4 = true;
                            }
                        }
                    }
                }
                catch (NumberFormatException ex) {}
            }
            String[] hosts;
            if (literalIpv4) {
                hosts = new String[] { (String)selector.specs };
            }
            else if (!selector.fallback || (hosts = this.systemResolver.resolve(selector, this.networkState)) == null || hosts.length == 0) {
                DnsRecord[] records;
                IOException error = null;
                synchronized (this.cache) {
                    // When networkState is DEFAULT and Env.networkChanged() is true, every cached
                    // answer is dropped and cursor returns to 0 before any lookup.
                    if (this.networkState.equals(NetworkType.DEFAULT) && Env.networkChanged()) {
                        this.cache.clear();
                        synchronized (this.resolvers) {
                            this.cursor = 0;
                        }
                        records = null;
                    }
                    else {
                        records = this.cache.get((String)selector.specs);
                        if (records != null && records.length != 0) {
                            final DnsRecord first = records[0];
                            // An entry is fresh while expiry + ttl is not below the current epoch
                            // seconds; expiry 1000 with ttl 600 serves until 1600. A stale entry
                            // stays in the cache until a successful lookup replaces it.
                            if (!(first.expiry + first.ttl < System.currentTimeMillis() / 1000L)) {
                                // Rotate so the next answer starts with another address.
                                if (records.length > 1) {
                                    final DnsRecord head = records[0];
                                    System.arraycopy(records, 1, records, 0, records.length - 1);
                                    records[records.length - 1] = head;
                                }
                                return toHostArray(records);
                            }
                            records = null;
                        }
                    }
                }
                // Each source is tried at most once, starting at cursor; with three sources and
                // cursor 2, the order is 2, 0, 1. The loop stops at the first non-empty answer, or
                // when networkState or Env.networkId() changes during a lookup.
                for (int start = this.cursor, tried = 0; tried < this.resolvers.length; ++tried) {
                    final int resolverIndex = (start + tried) % this.resolvers.length;
                    final NetworkType stateBefore = this.networkState;
                    final String idBefore = Env.networkId();
                    try {
                        records = this.resolvers[resolverIndex].lookup(selector, this.networkState);
                    }
                    catch (IOException ex) {
                        error = ex;
                        ex.printStackTrace();
                    }
                    catch (Exception ex2) {
                        error = new IOException(ex2);
                        ex2.printStackTrace();
                    }
                    final String idAfter = Env.networkId();
                    if (this.networkState != stateBefore || (records != null && records.length != 0) || !idBefore.equals(idAfter)) {
                        break;
                    }
                    synchronized (this.resolvers) {
                        // Cursor moves one step, wrapping at the array length, only while it still
                        // equals start. So one call advances it at most once, and a concurrent
                        // change is not overwritten.
                        if (this.cursor == start && ++this.cursor == this.resolvers.length) {
                            this.cursor = 0;
                        }
                    }
                }
                if (records == null || records.length == 0) {
                    // With no records, the system resolver's answer is used. If that is also
                    // empty, the last lookup error is thrown, or else an UnknownHostException
                    // naming the host.
                    if (selector.fallback || (hosts = this.systemResolver.resolve(selector, this.networkState)) == null || hosts.length == 0) {
                        if (error != null) {
                            throw error;
                        }
                        throw new UnknownHostException((String)selector.specs);
                    }
                }
                else {
                    final ArrayList list = new ArrayList(records.length);
                    for (final DnsRecord record : records) {
                        // Only non-null records of type 1 are kept and cached. If none remain, the
                        // host fails even though other records came back.
                        if (record != null && record.type == 1) {
                            list.add(record);
                        }
                    }
                    final DnsRecord[] aRecords = (DnsRecord[])list.toArray(new DnsRecord[list.size()]);
                    if (aRecords.length == 0) {
                        throw new UnknownHostException("no A records");
                    }
                    synchronized (this.cache) {
                        this.cache.put((String)selector.specs, aRecords);
                    }
                    hosts = toHostArray(aRecords);
                }
            }
            return hosts;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class DefaultCounter implements AddressPolicy
    {
        public DefaultCounter() {
            new AtomicInteger();
        }
    }
}
