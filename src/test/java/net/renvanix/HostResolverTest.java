package net.renvanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HostResolverTest {

    private final List<String> calls = new ArrayList<>();

    private DnsLookup lookup(String name, DnsRecord... answer) {
        return (request, network) -> {
            calls.add(name + ":" + request.specs);
            return answer;
        };
    }

    private static DnsRecord record(String host, int type) {
        return new DnsRecord(host, type, 600, System.currentTimeMillis() / 1000L);
    }

    @Test
    public void literalAddressComesBackWithoutLookup() {
        HostResolver resolver = new HostResolver(new DnsLookup[]{lookup("a")});
        assertArrayEquals(new String[]{"10.20.30.40"}, resolver.resolveHost("10.20.30.40"));
        assertEquals(0, calls.size());

        // a name whose first label is a number is no address: it is looked up
        resolver = new HostResolver(new DnsLookup[]{lookup("dns", record("1.1.1.1", 1))});
        assertArrayEquals(new String[]{"1.1.1.1"}, resolver.resolveHost("163.example"));
        assertEquals(List.of("dns:163.example"), calls);
    }

    @Test
    public void lookupsWrapFromCursorAndCursorSkipsEmptyOne() {
        HostResolver resolver = new HostResolver(new DnsLookup[]{
                lookup("first", record("1.1.1.1", 1)), lookup("empty"), lookup("third", record("3.3.3.3", 1))});
        resolver.cursor = 1;
        assertArrayEquals(new String[]{"3.3.3.3"}, resolver.resolveHost("media.example"));
        assertEquals(List.of("empty:media.example", "third:media.example"), calls);
        assertEquals(2, resolver.cursor);
    }

    @Test
    public void onlyARecordsAreKeptCachedAndRotated() {
        HostResolver resolver = new HostResolver(new DnsLookup[]{
                lookup("dns", record("1.1.1.1", 1), record("alias.example", 5), record("2.2.2.2", 1))});
        assertArrayEquals(new String[]{"1.1.1.1", "2.2.2.2"}, resolver.resolveHost("media.example"));
        assertArrayEquals(new String[]{"2.2.2.2", "1.1.1.1"}, resolver.resolveHost("media.example"));
        assertEquals(1, calls.size());
    }

    @Test
    public void answerWithoutARecordsFails() {
        HostResolver resolver = new HostResolver(new DnsLookup[]{lookup("dns", record("alias.example", 5))});
        try {
            resolver.resolveHost("media.example");
            fail();
        } catch (Exception e) {
            assertEquals(UnknownHostException.class, e.getClass());
        }
    }

    @Test
    public void failureRethrowsLastLookupErrorElseUnknownHost() {
        IOException error = new IOException("refused");
        DnsLookup failing = (request, network) -> {
            throw error;
        };
        try {
            new HostResolver(new DnsLookup[]{lookup("empty"), failing}).resolveHost("nothing.invalid");
            fail();
        } catch (Exception e) {
            assertSame(error, e);
        }
        try {
            new HostResolver(new DnsLookup[]{lookup("empty")}).resolveHost("nothing.invalid");
            fail();
        } catch (Exception e) {
            assertEquals(UnknownHostException.class, e.getClass());
        }
    }

    @Test
    public void dnsRecordFloorsTtlAndTellsCname() {
        assertEquals(600, new DnsRecord("a", 1, 30, 5).ttl);
        assertEquals(900, new DnsRecord("a", 1, 900, 5).ttl);
        assertEquals(true, new DnsRecord("a", 5, 30, 5).isCname());
        assertEquals(false, new DnsRecord("a", 1, 30, 5).isCname());
        assertEquals(new DnsRecord("a", 1, 30, 5), new DnsRecord("a", 1, 600, 5));
        assertEquals(false, new DnsRecord("a", 1, 30, 5).equals(new DnsRecord("a", 1, 30, 6)));
    }
}
