package glide.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import common.CollectionUtil;

public class RequestTracker {

    /**
     * Weak keys let a request drop out once nothing else references it, but pendingRequests holds
     * strong references, so pending requests stay in both collections.
     */
    private final Set<d_2> requests = Collections.newSetFromMap(new WeakHashMap<d_2, Boolean>());
    private final List<d_2> pendingRequests = new ArrayList<d_2>();
    private boolean isPaused;

    public RequestTracker() {
    }


    /**
     * Stops tracking the given request, clears it, and returns {@code true} if the
     * request was removed from the tracked or pending requests. A null request counts as removed.
     */
    public boolean removeRequest(@Nullable d_2 request) {
        if (request == null) {
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    /**
     * 清空所有请求
     */
    public void clearRequests() {
        // removeRequest changes requests inside this loop, so iteration goes over the snapshot
        // instead of the set itself.
        for (d_2 request : CollectionUtil.snapshot(requests)) {
                removeRequest(request);
        }
        // Any pending entry still left is dropped here without a clear() call.
        pendingRequests.clear();
    }

    /**
     * Marks the tracker as paused, then clears every request that is running or reports i()
     * and keeps it as pending.
     */
    public void pauseRequests() {
        isPaused = true;
        for (d_2 request : CollectionUtil.snapshot(requests)) {
            if (request.isRunning() || request.i()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * 暂停所有正在执行的请求
     */
    public void pauseAllRequests() {
        isPaused = true;
        for (d_2 request : CollectionUtil.snapshot(requests)) {
            // Unlike pauseRequests, running requests are paused rather than cleared, and requests
            // that are not running are left alone.
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Clears every request that reports neither i() nor f() and starts it again,
     * or keeps it as pending while paused.
     */
    public void retryRequests() {
        for (d_2 request : CollectionUtil.snapshot(requests)) {
            if (!request.i() && !request.f()) {
                request.clear();
                // While paused, a cleared request waits in pendingRequests until resumeRequests
                // starts it.
                if (!isPaused) {
                    request.h();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Unpauses the tracker and starts every request that is neither i() nor running.
     */
    public void resumeRequests() {
        isPaused = false;
        for (d_2 request : CollectionUtil.snapshot(requests)) {
            if (!request.i() && !request.isRunning()) {
                request.h();
            }
        }
        // Pending requests are also in requests, so the loop above has already started them and
        // the list can be emptied.
        pendingRequests.clear();
    }


    /**
     * 运行请求
     */
    public void runRequest(@NonNull d_2 request) {
        requests.add(request);
        if (!isPaused) {
            request.h();
        } else {
            // While paused, clear the request and keep it pending.
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }
}
