/*
 * Caches load paths keyed by data, resource and transcode class. When no path exists for a triple,
 * put stores the shared EMPTY sentinel instead of null, so get's null means "never stored" and
 * isEmptyResource means "stored as having no path". get builds its lookup key by reusing the spare
 * key held in queryKey and hands it back afterwards; put always builds a new Key, so a stored key
 * is never the reused one.
 */
package app.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.transcode.UnitTranscoder;

import cachekey.Key;

public class LoadPathCache {
  /**
   * Sentinel for "no path" entries; its single decode path has no decoders and uses a
   * UnitTranscoder.
   */
  private static final LoadPath<?, ?, ?> EMPTY = new LoadPath<>(Object.class, Object.class, Object.class,
      Collections.<DecodePath<Object, Object, Object>>singletonList(
          new DecodePath<>(Object.class, Object.class, Object.class,
              Collections.emptyList(), new UnitTranscoder<>(), null)), null);
  /**
   * ArrayMap is not thread-safe, so every read and write synchronizes on this map.
   */
  private final ArrayMap<Key, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
  private final AtomicReference<Key> queryKey = new AtomicReference<>();

  @SuppressWarnings("unchecked")
  @Nullable
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    Key key = obtainKey(dataClass, resourceClass, transcodeClass);
    final LoadPath<Data, TResource, Transcode> result;
    synchronized (loadPaths) {
      result = (LoadPath<Data, TResource, Transcode>) loadPaths.get(key);
    }
    // Returns the key for reuse by the next query; a concurrent query that finds the slot empty
    // allocates its own.
    queryKey.set(key);

    return result;
  }

  public boolean isEmptyResource(@Nullable LoadPath<?, ?, ?> result) {
    // True only for the sentinel that put stores in place of a null path.
    return EMPTY.equals(result);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      @Nullable LoadPath<?,?,?> path) {
    synchronized (loadPaths) {
      loadPaths.put(
          new Key(dataClass, resourceClass, transcodeClass), path != null ? path : EMPTY);
    }
  }

  private Key obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) takes the spare key out of the slot, so two threads never mutate the same
    // Key object.
    Key key = queryKey.getAndSet(null);
    if (key == null) {
      key = new Key();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }
}
