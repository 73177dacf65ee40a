/*
 * Supplies the overlay manager base with two markers for a driving route, one at its start and one
 * at its terminal, both drawn with the icon the subclass returns. setRouteLine must run before the
 * base asks for overlay options, or the list is empty and nothing is drawn.
 */
package app.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a route line on the map: a marker with getIcon() at its start and at its end.
 */
public abstract class RouteOverlay extends MapOverlayManager {

    private DrivingRouteLine routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setRouteLine(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public abstract BitmapDescriptor getIcon();

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // A null route yields an empty list, not null, and getIcon is called once for each marker.
        if (routeLine != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting()).icon(getIcon()));
            options.add(new MarkerOptions().position(routeLine.getTerminal()).icon(getIcon()));
        }
        return options;
    }

    /**
     * Returning false reports marker clicks as not handled, and polyline clicks are treated the
     * same way below.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
