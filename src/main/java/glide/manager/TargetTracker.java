/*
 * Keeps a weak set of lifecycle targets and forwards start, stop and destroy events to each one.
 * Targets no longer referenced elsewhere drop out of the WeakHashMap-backed set even without
 * untrack, and each callback loops over CollectionUtil.snapshot of the set rather than the live
 * set.
 */
package glide.manager;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import common.CollectionUtil;
import target.LifecycleTarget;

public final class TargetTracker implements LifecycleListener {

    private final Set<LifecycleTarget<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<LifecycleTarget<?>, Boolean>());


    /**
     * 清理
     */
    public void clear() {
        // Only empties the set; no target receives onDestroy or any other callback here.
        targets.clear();
    }

    @NonNull
    public List<LifecycleTarget<?>> getAll() {
        // Returns the CollectionUtil.snapshot result, not the backing set.
        return CollectionUtil.snapshot(targets);
    }


    public void track(@NonNull LifecycleTarget<?> target) {
        targets.add(target);
    }


    public void untrack(@NonNull LifecycleTarget<?> target) {
        targets.remove(target);
    }

    @Override
    public void onDestroy() {
        for (LifecycleTarget<?> target : CollectionUtil.snapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (LifecycleTarget<?> target : CollectionUtil.snapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (LifecycleTarget<?> target : CollectionUtil.snapshot(targets)) {
            target.onStop();
        }
    }
}
