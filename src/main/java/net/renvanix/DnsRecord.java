/*
 * Value from one lookup: host string, numeric record type, ttl and expiry, compared field by field
 * in equals.
 */
package net.renvanix;

public final class DnsRecord
{
    public final String host;
    public final int type;
    public final int ttl;
    public final long expiry;
    
    public DnsRecord(final String host, final int type, final int ttl, final long expiry) {
        this.host = host;
        this.type = type;
        // A ttl below 600 is raised to 600, so ttl 30 is stored as 600. HostResolver counts a
        // record fresh until expiry + ttl passes the current time in seconds.
        this.ttl = ((ttl < 600) ? 600 : ttl);
        this.expiry = expiry;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && o instanceof DnsRecord) {
            final DnsRecord dnsRecord = (DnsRecord)o;
            return this.host.equals(dnsRecord.host) && this.type == dnsRecord.type && this.ttl == dnsRecord.ttl && this.expiry == dnsRecord.expiry;
        }
        return false;
    }
    
    public final boolean isCname() {
        return this.type == 5;
    }
}
