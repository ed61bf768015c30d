package network;

/** The network a lookup is made on. */
public enum NetworkType {
    DEFAULT
}
