package app.session;

public class DataMasker {
    private static boolean maskDisabled;

    /**
     * 星号遮罩 - 前3后4
     *
     * @param src 原始数据
     * @return 遮罩字符串
     */
    public static String maskMiddle(String src) {
        if (maskDisabled) return src;
        return maskRange(src, 3, 4, '*');
    }

    /**
     * 星号遮罩，保留首尾指定位数
     *
     * @param src         原始数据
     * @param show        头部出示个数
     * @param tail        尾部出示个数
     * @param maskPattern 遮罩字符
     * @return 遮罩字符串
     */
    private static String maskRange(String src, int show, int tail, char maskPattern) {
        if (maskDisabled) return src;
        if (src == null) {
            return "";
        }
        int len = src.length();
        int maxRange = show + tail;
        if (len <= maxRange)
            return src;
        char[] maskArray = src.toCharArray();
        for (int i = show; i < maskArray.length - tail; i++) {
            maskArray[i] = maskPattern;
        }
        return new String(maskArray);
    }

}
