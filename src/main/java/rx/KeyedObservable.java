package rx;

import io.reactivex.k_2;

public abstract class KeyedObservable<K, T> extends k_2<T> {

    /**
     * Set once in the constructor and never reassigned; package-private so code in rx can read it.
     */
    final K key;

    protected KeyedObservable(K key) {
        this.key = key;
    }
}
