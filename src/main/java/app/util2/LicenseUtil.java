/*
 * Date and license helpers built around VLCardAPI. They compute days in a month, turn recognition
 * output into a map of results, build a Chinese expiry warning from a dash-separated end date,
 * save license details through LicenseStore and debounce clicks. getExpireHint relies on
 * getDaysInMonth when the end date falls in the next month. saveLicenseInfo reads each license
 * field from the API, then stores them together.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.telnero.VL.VLCardAPI;

import java.util.HashMap;

import constant.IntentExtras;
import app.license.LicenseInfo;

public class LicenseUtil {

    /**
     * Time of the last accepted click. It is shared by every caller, and isRapidClick is
     * synchronized so readers and writers of this field do not interleave.
     */
    private static long lastClickTime;
    /**
     * 某月有多少天
     * @param year
     * @param month
     * @return
     */
    public static int getDaysInMonth(int year, int month) {
        int maxDay = 0;
        // Indexed by month - 1. Any month outside 1 to 12 reaches default and returns 0.
        int[] dayInMonth = {31, isLeapYear(year) ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        switch (month) {
            case 1://一月份 31
            case 3://3月份 31
            case 5://5月份 31
            case 7://7月份 31
            case 8://8月份 31
            case 10://10月份 31
            case 12://12月份 31
                maxDay = dayInMonth[month-1];
                break;
            case 2://二月份
                maxDay = isLeapYear(year)?29:28;
                break;
            case 4://4月份
            case 6:
            case 9: //9月份
            case 11:
                maxDay = dayInMonth[month-1];
                break;
            default:
                break;
        }
        return maxDay;
    }
    private static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }
    /**
     * 拼接识别结果
     * @param resultcode
     * @return
     */
    public static HashMap<String, String> buildRecognitionResult(int resultcode, int resultSize, int status, String Error,VLCardAPI vlCardAPI) {
        HashMap<String, String> result = new HashMap<>();
        // A resultcode of 0 means success. Status 1 reads standard results and status 2 reads DP
        // results, each stored under the key at the same index in RESULT_KEYS or DP_RESULT_KEYS,
        // so resultSize must not exceed that array's length. Any other status yields an empty map.
        if (resultcode == 0) {
            String refreshResult = "0";
            for (int i = 0; i < resultSize; i++) {
                if (status == 1) {

                    refreshResult = vlCardAPI.VLGetResult(i);
                    result.put(IntentExtras.RESULT_KEYS[i], refreshResult);
                }else if(status == 2){
                    refreshResult = vlCardAPI.VLGetDPResult(i);
                    result.put(IntentExtras.DP_RESULT_KEYS[i], refreshResult);
                }
            }
        }else{
       //识别失败
            result.put(IntentExtras.ERROR_KEY,Error+"识别失败,ErrorCode："+resultcode);
        }
        return  result;
    }

    /**
     * 执照到期提醒
     * @param lid
     * @return
     */
    public static String getExpireHint(String lid, int BeforeDays){
        if(TextUtils.isEmpty(lid)){
            return "";
        }
        // lid must split on '-' into at least three numeric parts: year, month, day. Non-numeric
        // parts throw NumberFormatException, and fewer than three parts throw
        // ArrayIndexOutOfBoundsException.
        String[] array = lid.split("-");
        int licYear = Integer.parseInt(array[0]);
        int licMonth = Integer.parseInt(array[1]);
        int licDay = Integer.parseInt(array[2]);

        Time time = new Time();//取时间
        time.setToNow();
        int thisYear = time.year;
        int thisMonth = time.month + 1;
        int thisDay = time.monthDay;

        String errorHint = "";
        int no = -1;
        if(licYear==thisYear && licMonth==thisMonth){
            // The count includes today. An end day of 20 with today being the 18th gives 3. A
            // count from 1 up to BeforeDays triggers the countdown message, and 0 or below
            // triggers the expired message.
            no = licDay-thisDay+1;
            if((no<=BeforeDays) && (no>0)){
                errorHint = no+"天后授权到期，请您及时更换授权";
            }else if(no<=0){
                errorHint = "您的授权已经到期，请您及时更换授权";
            }
        }else if(licYear==thisYear && licMonth-thisMonth==1 && licDay<BeforeDays){
            no = licDay + getDaysInMonth(thisYear,thisMonth) - thisDay + 1;
            if((no<=BeforeDays) && (no>0)){
                errorHint = no+"天后授权到期，请您及时更换授权";
            }else if(no<=0){
                errorHint = "您的授权已经到期，请您及时更换授权";
            }
        }else if(licYear-thisYear==1 && licMonth==1 && licDay<BeforeDays){
            // For the December-to-January rollover, 32 is December's 31 days plus the inclusive
            // day. Example: today is the 29th and the end day is 3, giving 3 + 32 - 29 = 6.
            no = licDay + 32 - thisDay;
            if((no<=BeforeDays) && (no>0)){
                errorHint = no+"天后授权到期，请您及时更换授权";
            }else if(no<=0){
                errorHint = "您的授权已经到期，请您及时更换授权";
            }
        }
        // Every other combination, including end dates further out or in an earlier month, returns
        // "".
        return errorHint;
    }


    public static void saveLicenseInfo(Context ctx, VLCardAPI vlCardAPIc){
        LicenseInfo licenseInfo=new LicenseInfo();
        licenseInfo.version= vlCardAPIc.VLGetVersionInfo();
        licenseInfo.lid=vlCardAPIc.VLGetEndTime();
        licenseInfo.type=vlCardAPIc.VLGetLicType();
        licenseInfo.platform= vlCardAPIc.VLGetPlatForm();
        licenseInfo.productCount=vlCardAPIc.VLGetLicProductCount();
        licenseInfo.licVersion=vlCardAPIc.VLGetLicVersion();

        StringBuffer sb=new StringBuffer();
        // Every product code is followed by a comma, so two products give "A,B,".
        for (int i = 0; i < licenseInfo.productCount; ++i) {
           sb.append(vlCardAPIc.VLGetLicProduct(i));
            sb.append(",");
        }
        licenseInfo.productCodes=sb.toString();

        // Called only after every LicenseInfo field, productCodes included, has been filled.
        LicenseStore.save(ctx, licenseInfo, 3, "4A833A6C8552B4B0284D.lic", VLCardAPI.b().a);
    }
    public static synchronized boolean isRapidClick(){
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Returns true for calls within 500 ms of the last accepted click, and rejected calls
        // leave lastClickTime unchanged. Example: accepted at 0, tap at 400 gives true, tap at 800
        // gives false and becomes the new reference.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
