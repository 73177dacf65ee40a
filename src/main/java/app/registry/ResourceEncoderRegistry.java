/*
 * Keeps encoders in registration order and returns the first one whose registered data class is
 * the same as, or a supertype of, the queried class. Both adding and lookup synchronize on the
 * registry.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cache.key.Encoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {

  private final List<EncoderEntry<?>> entries = new ArrayList<>();

  public synchronized <Z> void append(@NonNull Class<Z> dataClass,
      @NonNull Encoder<Z> encoder) {
    entries.add(new EncoderEntry<>(dataClass, encoder));
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public synchronized <Z> Encoder<Z> get(@NonNull Class<Z> dataClass) {
    int size = entries.size();
    // Scans in insertion order, so an encoder for Object appended earlier shadows a later one for
    // String.
    for (int i = 0; i < size; i++) {
      EncoderEntry<?> entry = entries.get(i);
      if (entry.handles(dataClass)) {
        return (Encoder<Z>) entry.encoder;
      }
    }
    // Null when no entry handles dataClass.
    return null;
  }

  private static final class EncoderEntry<T> {
    private final Class<T> dataClass;
    final Encoder<T> encoder;

    EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(@NonNull Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
