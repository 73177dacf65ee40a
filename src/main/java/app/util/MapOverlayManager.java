/*
 * Keeps the overlays that a subclass describes in getOverlayOptions on a map, redrawing them as a
 * set and zooming to their markers. draw removes the previous set before adding the new one,
 * overlays holds what is currently on the map, and subclasses supply the marker and polyline click
 * callbacks. Every operation returns early when the map is null.
 */
package app.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：百度地图上的悬浮物(如marker,polyline等)管理器</p>
 */

public abstract class MapOverlayManager implements
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener {

    BaiduMap map = null;
    private List<OverlayOptions> pendingOptions = null;
    List<Overlay> overlays = null;

    public MapOverlayManager(BaiduMap map) {
        this.map = map;
        this.pendingOptions = new ArrayList();
        if (this.overlays == null) {
            this.overlays = new ArrayList();
        }
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void draw() {
        if (this.map == null) return;
        // Clearing first removes the overlays from the last draw, so repeated draws do not stack
        // duplicates.
        this.clear();
        // getOverlayOptions is called twice here, and the second call's list is the one added.
        if (getOverlayOptions() != null) {
            this.pendingOptions.addAll(getOverlayOptions());
        }

        for (OverlayOptions option : pendingOptions) {
            overlays.add(map.addOverlay(option));
        }
    }

    final public void clear() {
        if (this.map == null) return;
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        this.pendingOptions.clear();
        this.overlays.clear();
    }

    /**
     * 缩放至最佳状态
     */
    public void zoomToFit() {
        if (map == null) return;
        if (this.overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (Overlay overlay : this.overlays) {
                // Only markers add points to the bounds; polylines and other overlays do not
                // affect the zoom.
                if (overlay instanceof Marker) builder.include(((Marker) overlay).getPosition());
            }

            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
