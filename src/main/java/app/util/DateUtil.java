/*
 * Formats Date objects and epoch-millisecond values as text in the default time zone and locale.
 * Some methods use fixed shared formatters and others build a formatter for each pattern string.
 * formatMillis, formatMillisString and formatDate share one pattern cache: the first call with a
 * pattern builds its formatter and later calls reuse it. currentTimestamp, isSameDay and
 * getCurrentTimeString reach that cache through those methods.
 */
package app.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateUtil {

  /**
   * Keyed by the exact pattern string; entries are added on first use and never removed.
   */
  private static final HashMap<String, SimpleDateFormat> formatCache = new HashMap<String, SimpleDateFormat>();

  private static final DateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");

  private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  private static final DateFormat monthDayMinuteFormat = new SimpleDateFormat("MM-dd HH:mm");

  private static final DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

  private static final SimpleDateFormat monthDaySecondFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

  /**
   * 格式化 yyyy-MM-dd 格式
   */
  public static String formatDateOnly(Date date) {
    return dateOnlyFormat.format(date);
  }


  /**
   * 格式化毫秒数到指定的格式
   */
  @SuppressLint("SimpleDateFormat")
  public static String formatMillis(long millis, String format) {
    SimpleDateFormat dateFormat = formatCache.get(format);
    if (dateFormat == null) {
      dateFormat = new SimpleDateFormat(format);
      formatCache.put(format, dateFormat);
    }
    return dateFormat.format(new Date(millis));
  }

  /**
   * 格式化毫秒数到指定的格式
   */
  @SuppressLint("SimpleDateFormat")
  public static String formatMillisString(String millis, String format) {
    SimpleDateFormat dateFormat = formatCache.get(format);
    if (dateFormat == null) {
      dateFormat = new SimpleDateFormat(format);
      formatCache.put(format, dateFormat);
    }
    // Long.parseLong throws NumberFormatException when the text is not a decimal integer, so the
    // caller gets that exception instead of a formatted value.
    return dateFormat.format(new Date(Long.parseLong(millis)));
  }


  /**
   * 格式化 Date 对象
   */
  public static String formatDate(Date date, String format) {
    if (date == null) return null;
    SimpleDateFormat dateFormat = formatCache.get(format);
    if (dateFormat == null) {
      dateFormat = new SimpleDateFormat(format);
      formatCache.put(format, dateFormat);
    }
    return dateFormat.format(date);
  }
  //返回yyyy-MM-dd HH:mm
  public static String formatMinuteLong(Long millis){
    // DateFormat.format(Object) accepts any Number and reads it as epoch milliseconds; a null Long
    // makes it throw IllegalArgumentException.
    return minuteFormat.format(millis);
  }
  //返回yyyy-MM-dd HH:mm
  public static String formatMinute(Date date){
    return minuteFormat.format(date);
  }

  /**
   * 格式化月日和秒
   */
  public static String formatMonthDaySecond(String transactionDate){
    return monthDaySecondFormat.format(new Date(Long.parseLong(transactionDate)));
  }
  //获取 months 个月之前的日期
  public static String lastMonth(int months) {
    Calendar cal = Calendar.getInstance();
    Date date = new Date();
    cal.setTime(date);
    // Calendar.add may pull the day back to the last day of a shorter month, but only year and
    // month are printed, so that shift never changes the result; a negative months value moves
    // forward instead.
    cal.add(Calendar.MONTH, -months);
    date = cal.getTime();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    String dd = format.format(date);
    System.out.println("过去一个月：" + dd);
    Log.e(null,dd);
    return dd;
  }
 // 当前时间戳 YYYYMMDDhhmmss
  public static  long currentTimestamp() {
   // The 14-digit output of this pattern fits in a long, whose maximum has 19 digits.
   return Long.parseLong(formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmss"));
  }

  public static boolean isSameDay(String dateLong1,String dateLong2) {
    // Compares calendar days in the default time zone, not elapsed time, so two instants a minute
    // apart across midnight give false and two instants 23 hours apart on one day give true.
    String date1 = formatMillis(Long.parseLong(dateLong1), "yyyyMMdd");
    String date2 = formatMillis(Long.parseLong(dateLong2), "yyyyMMdd");
    return (date1 != null && date1.equals(date2));
  }

  /** The current time as yyyy-MM-dd HH:mm:ss. */
  public static String getCurrentTimeString() {
    return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
  }
}
