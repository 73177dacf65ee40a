/*
 * Keeps decoders in registration order and returns the first one whose registered data class is
 * the same as, or a supertype of, the queried class. Both adding and lookup synchronize on the
 * registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.key.Decoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceDecoderRegistry {
  private final List<DecoderEntry<?>> entries = new ArrayList<>();

  public synchronized <T> void append(@NonNull Class<T> dataClass,
      @NonNull Decoder<T> decoder) {
    entries.add(new DecoderEntry<>(dataClass, decoder));
  }

  @Nullable
  public synchronized <T> Decoder<T> getDecoder(@NonNull Class<T> dataClass) {
    // The first match wins, so a decoder registered for Object before one for String is returned
    // for a String query.
    for (DecoderEntry<?> entry : entries) {
      if (entry.handles(dataClass)) {
        // We know cast is safe because above we ensure that dataClass is assignable from the dataClass
        // in the entry.
        //noinspection unchecked
        return (Decoder<T>) entry.decoder;
      }
    }
    // Null when no registered class accepts dataClass.
    return null;
  }

  private static final class DecoderEntry<T> {
    private final Class<T> dataClass;
    final Decoder<T> decoder;

    DecoderEntry(@NonNull Class<T> dataClass, @NonNull Decoder<T> decoder) {
      this.dataClass = dataClass;
      this.decoder = decoder;
    }

    boolean handles(@NonNull Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
