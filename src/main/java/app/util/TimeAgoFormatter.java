/*
 * Turns an epoch-millisecond string into a relative label: just now under a minute, then whole
 * minutes, hours or days up to 72 hours, and a plain date beyond that.
 */
package app.util;

import android.text.TextUtils;

import java.util.Date;

public class TimeAgoFormatter {

    public static String formatTimeAgo(String updateTime) {
        String rst = null;
        // Null or empty input returns null.
        if (TextUtils.isEmpty(updateTime)) {
            return rst;
        }
        // Non-numeric text throws NumberFormatException.
        long timeStamp = Long.parseLong(updateTime);
        Date dateBefore = new Date(timeStamp);
        Date now = new Date();
        long cha = now.getTime() - dateBefore.getTime();

        // Bounds are strict and division floors: exactly 72 hours gives 3 days, and 50 hours gives
        // 2. A future timestamp makes cha negative and lands in the last branch.
        if (cha > 72 * 60 * 60 * 1000) {
            rst = DateUtil.formatDateOnly(dateBefore);
        } else if (cha > 24 * 60 * 60 * 1000) {
            rst = cha / (24 * 60 * 60 * 1000) + "天前";
        } else if (cha > 60 * 60 * 1000) {
            rst = cha / (60 * 60 * 1000) + "个小时前";
        } else if (cha > 60 * 1000) {
            rst = cha / (60 * 1000) + "分钟前";
        } else {
            rst = "刚刚";
        }
        return rst;
    }
}
