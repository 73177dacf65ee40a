/*
 * Stand-in for the Baidu map and location SDK, which no package registry serves: only the members
 * this app calls.
 */
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (listener != null) {
            boolean known = option.from != null && option.to != null
                    && option.from.location != null && option.to.location != null;
            listener.onGetDrivingRouteResult(new DrivingRouteResult(
                    known ? new DrivingRouteLine(option.from.location, option.to.location) : null));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
