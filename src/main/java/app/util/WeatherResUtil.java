/*
 * Looks up drawable and string resource IDs by building resource names from weather and wind codes
 * at runtime.
 */
package app.util;

import android.content.Context;

/**
 * 天气相关资源工具类
 */

public class WeatherResUtil {

    /**
     * 根据天气类型和当前时间，获取天气图标
     *
     * @param context 上下文
     * @param type    天气类型
     * @return 天气图标
     */
    public static int getWeatherIcon(Context context, String type, boolean isDay) {
        int icon = 0;
        String weather = "";
        // When isDay is true the "_night" drawable is tried first and the plain "weather_" plus
        // type name is the fallback; when false only the plain name is tried, and 0 is returned if
        // nothing matches.
        if (isDay) {
            weather = "weather_" + type + "_night";
        } else {
            weather = "weather_" + type;
        }
        icon = context.getResources().getIdentifier(weather, "drawable", context.getPackageName());
        if (isDay && icon == 0) {
            icon = context.getResources().getIdentifier("weather_" + type, "drawable", context.getPackageName());
        }
        return icon;
    }

    /**
     * 根据风向获取风向描述
     */
    public static String getWindDirection(Context context, String value) {
        int stringRes = context.getResources().getIdentifier("wind_direction_" + value, "string", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(stringRes);
    }

    /**
     * 根据风力获取风力等级
     */
    public static String getWindPower(Context context, String value) {
        int stringRes = context.getResources().getIdentifier("wind_power_" + value, "string", context.getPackageName());
        return context.getString(stringRes);
    }

}
