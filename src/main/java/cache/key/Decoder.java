package cache.key;

/**
 * The type that Encoder extends and ResourceDecoderRegistry keeps per data class; its callers use
 * no member of it.
 */
public interface Decoder<T> {
}
