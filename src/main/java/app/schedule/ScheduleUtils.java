/*
 * Converts between three displayed day-type labels and the codes ALL, WORKDAY and WEEKEND, builds
 * the nested option lists for a day, hour and minute picker, and checks whether the GPS provider
 * is on. The two conversions invert each other for those three values; any other input, null
 * included, maps to an empty string.
 */
package app.schedule;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUtils {
    public static String toDayTypeCode(String dayTypeLabel) {
        if ("全部".equals(dayTypeLabel)) {
            return "ALL";
        }
        if ("工作日".equals(dayTypeLabel)) {
            return "WORKDAY";
        }
        if ("休息日".equals(dayTypeLabel)) {
            return "WEEKEND";
        }
        return "";
    }

    public static String toDayTypeLabel(String dayType) {
        if ("ALL".equals(dayType)) {
            return "全部";
        }
        if ("WORKDAY".equals(dayType)) {
            return "工作日";
        }
        if ("WEEKEND".equals(dayType)) {
            return "休息日";
        }
        return "";
    }

    /**
     * Returns three lists in order: the 3 day labels, then for each day the 24 hour labels, then
     * for each day and hour the 2 minute labels, so entries line up by index as [day], [day][hour]
     * and [day][hour][minute].
     */
    public static List<Object> buildTimeOptions() {
        List<Object> options = new ArrayList<>();

        List<String> days = new ArrayList<>();
        days.add("全部");
        days.add("工作日");
        days.add("休息日");
        List<String> hours = new ArrayList<>();
        for (int index = 0; index < 24; index++) {
            if (index < 10) {
                // Hours below 10 get a leading zero: 7 becomes "07时", while 13 stays "13时".
                hours.add("0" + index + "时");
            } else {
                hours.add(index + "时");
            }
        }
        List<String> minutes = new ArrayList<>();
        minutes.add("00分");
        minutes.add("30分");

        List<String> dayOptions = new ArrayList<>();
        List<List<String>> hourOptions = new ArrayList<>();
        List<List<List<String>>> minuteOptions = new ArrayList<>();

        for (String day : days) {
            dayOptions.add(day);

            List<String> hourList = new ArrayList<>();
            List<List<String>> minuteList = new ArrayList<>();
            for (String hour : hours) {
                hourList.add(hour);
                // Each hour gets its own copy of the minute list, so changing one entry leaves the
                // others alone.
                List<String> list = new ArrayList<>();
                list.addAll(minutes);
                minuteList.add(list);
            }
            hourOptions.add(hourList);
            minuteOptions.add(minuteList);
        }

        options.add(dayOptions);
        options.add(hourOptions);
        options.add(minuteOptions);

        return options;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); // 判断GPS模块是否开启
        // Only the GPS provider is checked; network-based location is not considered.
        return service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
