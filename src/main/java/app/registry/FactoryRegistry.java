package app.registry;

import androidx.annotation.NonNull;

import cache.key.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factories are grouped into named buckets. Lookups walk the buckets in the order of keys, then
 * each bucket in append order, so results come back in priority order.
 */
public class FactoryRegistry {

  /**
   * Order of bucket ids. An id enters this list once, on first use or through setPriorityOrder,
   * and may have no bucket yet.
   */
  private final List<String> keys = new ArrayList<>();
  private final Map<String, List<FactoryEntry<?, ?>>> buckets = new HashMap<>();

  private static class FactoryEntry<T, R> {
    private final Class<T> dataClass;
    final Class<R> resourceClass;
    final ResourceDecoder<T, R> factory;

    public FactoryEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass,
        ResourceDecoder<T, R> factory) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.factory = factory;
    }

    /**
     * The data class matches when the entry accepts a supertype of the input. The resource class
     * matches when the entry produces a subtype of what is asked for.
     */
    public boolean handles(@NonNull Class<?> dataClazz, @NonNull Class<?> resourceClazz) {
      // Class#isAssignableFrom(Class) is true if the parameter class is either the same as,
      // or is a subclass of, the class represented by this Class.
      return this.dataClass.isAssignableFrom(dataClazz)
          && resourceClazz.isAssignableFrom(this.resourceClass);
    }
  }

  @NonNull
  private synchronized List<FactoryEntry<?, ?>> getBucket(@NonNull String bucketId) {
    // 保存下顺序
    if (!this.keys.contains(bucketId)) {
      this.keys.add(bucketId);
    }

    // Created lazily. The live list is returned, so append adds straight into the map.
    List<FactoryEntry<?, ?>> bucket = this.buckets.get(bucketId);
    if (bucket == null) {
      bucket = new ArrayList<>();
      this.buckets.put(bucketId, bucket);
    }
    return bucket;
  }

  /**
   * Adds the given factory to the end of the existing {@link ResourceDecoder DecodeFactories} in
   * the given bucket.
   *
   * @param bucketId      可以理解为factories list优先级，先不要管这个
   * @param factory       resource decoder
   * @param dataClass     data class
   * @param resourceClass resource class
   * @param <T>           Data Model The type of data the {@link ResourceDecoder} can handle.
   * @param <R>           Resource Type The type of resource the {@link ResourceDecoder} will
   *                      produce.
   */
  public synchronized <T, R> void append(
      @NonNull String bucketId,
      @NonNull ResourceDecoder<T, R> factory,
      @NonNull Class<T> dataClass,
      @NonNull Class<R> resourceClass) {
    getBucket(bucketId).add(new FactoryEntry<>(dataClass, resourceClass, factory));
  }

  /**
   * Returns a list of {@link ResourceDecoder ResourceDecoders} that have a {@link
   * FactoryEntry#dataClass} that is a superclass/superinterface of dataClass and a
   * {@link FactoryEntry#resourceClass} that is assignable to resourceClass.
   *
   * @param dataClass     data class
   * @param resourceClass resource class
   * @param <T>           Data Model The type of data the {@link ResourceDecoder} can handle.
   * @param <R>           Resource Type The type of resource the {@link ResourceDecoder} will
   *                      produce.
   */
  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> getFactories(
      @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    // Empty, never null, when nothing matches. An entry may appear here more than once if its
    // bucket id occurs more than once in keys.
    List<ResourceDecoder<T, R>> result = new ArrayList<>();

    for (String key : keys) {
      List<FactoryEntry<?, ?>> entries = buckets.get(key);
      // Ids listed by setPriorityOrder before any append have no bucket.
      if (entries == null) {
        continue;
      }

      for (FactoryEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          // unsafeCast
          @SuppressWarnings("unchecked")
          ResourceDecoder<T, R> decoder = (ResourceDecoder<T, R>) entry.factory;
          result.add(decoder);
        }
      }
    }

    return result;
  }

  /**
   * 遍历
   *
   * Returns a list of classes available to decode the first given class into the second.
   *
   * @param dataClass     data class
   * @param resourceClass resource class
   * @param <T>           Data Model The type of data the {@link ResourceDecoder} can handle.
   * @param <R>           Resource Type The type of resource the {@link ResourceDecoder} will
   *                      produce.
   */
  @NonNull
  public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> dataClass,
      @NonNull Class<R> resourceClass) {
    // Each resource class is listed once, at its first matching position in priority order.
    List<Class<R>> result = new ArrayList<>();

    for (String key : keys) {
      List<FactoryEntry<?, ?>> entries = buckets.get(key);
      if (entries == null) {
        continue;
      }

      for (FactoryEntry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)
            && !result.contains(entry.resourceClass)) {
          // unsafeCast
          @SuppressWarnings("unchecked")
          Class<R> clazz = (Class<R>) entry.resourceClass;
          result.add(clazz);
        }
      }
    }

    return result;
  }

  /**
   * Listed ids go first, in the given order, and the other known ids follow in their old relative
   * order. For keys [a, b, c] and priorityOrder [c, x], the result is [c, x, a, b]. An id repeated
   * in priorityOrder is added each time it appears.
   */
  public synchronized void setPriorityOrder(@NonNull List<String> priorityOrder) {
    // Copied before clearing so that ids left out of priorityOrder can be appended again.
    List<String> origin = new ArrayList<>(this.keys);
    this.keys.clear();
    for (String priority : priorityOrder) {
      this.keys.add(priority);
    }
    for (String key : origin) {
      if (!priorityOrder.contains(key)) {
        this.keys.add(key);
      }
    }
  }
}
