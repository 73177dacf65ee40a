package rx;

import io.reactivex.disposables.b_2;
import io.reactivex.internal.operators.observable.c2_2;
import io.reactivex.k_2;

import function.ValueConsumer;
import plugins.RxHooks;

/**
 * Base for sources that also expose subscribeTo, which every subclass must implement.
 */
public abstract class AbstractObservable<T> extends k_2<T> {

    /**
     * Wraps this source in a c2_2 operator and passes it through the assembly hook.
     */
    public k_2<T> hide() {
        return RxHooks.onAssembly(new c2_2<>(this));
    }

    public abstract void subscribeTo(ValueConsumer<? super b_2> paramObserver);
}
