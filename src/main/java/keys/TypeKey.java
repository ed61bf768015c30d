package keys;

/** Key of a converter in ConverterRegistry. */
public final class TypeKey {
}
