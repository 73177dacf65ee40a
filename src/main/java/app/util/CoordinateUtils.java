/*
 * Converts coordinates into the system the Baidu map draws in, both for a single LatLng and for
 * the point list of a traffic status record. The record is changed in place and also returned, and
 * only records whose source is BOYOTOD are touched.
 */
package app.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.ralvano.etc2mobile.data.entity.TrafficStatusInfo;

public class CoordinateUtils {
    public static LatLng convertCoordinate(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BD09LL); // 原始坐标系（百度地图使用的坐标系）
        // 设置要转换的坐标
        converter.coord(sourceLatLng);
        // 进行坐标转换
        return converter.convert();

    }

    public static TrafficStatusInfo convertTrafficCoordinates(TrafficStatusInfo info) {
        if (info == null || info.coordinateList == null) {
            return info;
        }
        CoordinateConverter converter = new CoordinateConverter();
        // One converter serves all points, and from() is set again before each convert, so each
        // point is converted from its own system.
        if ("BOYOTOD".equals(info.source)) {
            // 进行坐标转换
            for (TrafficStatusInfo.Coordinate coordinate : info.coordinateList) {
                if (coordinate.coordinateSystem == null || coordinate.coordinateSystem.isEmpty()) {
                    continue;
                }
                // 设置要转换的坐标
                double x = Double.parseDouble(coordinate.x);
                double y = Double.parseDouble(coordinate.y);
                // LatLng takes latitude first, so y is read as latitude and x as longitude.
                LatLng latLng = new LatLng(y, x);
                if ("GCJ02".equals(coordinate.coordinateSystem)) {
                    // 原始坐标系
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    latLng = converter.coord(latLng).convert();
                } else if ("BD09".equals(coordinate.coordinateSystem)) {
                    // 已是百度地图使用的坐标系，无需转换
                } else if ("WGS84".equals(coordinate.coordinateSystem)) {
                    // 原始坐标系（GPS）
                    converter.from(CoordinateConverter.CoordType.GPS);
                    latLng = converter.coord(latLng).convert();
                }
                // Every labelled point is written back, even BD09 or an unknown system, so an x of
                // "116.40" comes back as "116.4".
                coordinate.y = String.valueOf(latLng.latitude);
                coordinate.x = String.valueOf(latLng.longitude);
            }
        }
        return info;
    }
}
