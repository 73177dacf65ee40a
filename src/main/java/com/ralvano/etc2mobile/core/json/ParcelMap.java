/*
 * Abstract Parcelable base that keeps key-value pairs in a synchronized LinkedHashMap, so
 * iteration follows insertion order and each single call is synchronized; subclasses supply the
 * parceling methods.
 */
package com.ralvano.etc2mobile.core.json;

import android.os.Parcelable;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class ParcelMap<K, V> implements Parcelable {

    private final Map<K, V> map = Collections.synchronizedMap(new LinkedHashMap<K, V>());

    /**
     * 检索值
     *
     * @param key
     * @return
     */
    public V get(Object key) {

        // A null key returns null without touching the map.
        if (key == null) {
            return null;
        }

        return map.get(key);
    }

    /**
     * key集合
     *
     * @return
     */
    public Set<K> keySet() {
        // Returns the map's live view, so later changes to the map show through it; values behaves
        // the same way.
        return this.map.keySet();
    }

    /**
     * 存入键值对
     *
     * @param key
     * @param val
     * @return
     */
    public V putValue(K key, V val) {

        return map.put(key, val);
    }

    /**
     * 附加Map到当前Map
     *
     * @param t
     */
    public void putAll(Map<? extends K, ? extends V> t) {
        this.map.putAll(t);
    }

    /**
     * 获取值集合
     *
     * @return
     */
    public Collection<V> values() {
        return map.values();
    }

}
