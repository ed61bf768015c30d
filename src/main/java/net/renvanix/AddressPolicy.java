package net.renvanix;

/** The policy HostResolver keeps beside its lookups. */
public interface AddressPolicy {
}
