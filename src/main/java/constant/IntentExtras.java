package constant;

/**
 * Extra keys of the vehicle-licence recognition screens: the camera/scan activities put them,
 * the presenters read them back in onActivityResult. Aliases share one value.
 */
public class IntentExtras {
    public static final String RESULT_CODE = "recogResultCode";
    public static final String KEY_RESULT_CODE = RESULT_CODE;
    public static final String EXTRA_RESULT_CODE = RESULT_CODE;
    public static final String RESULT_STATUS = RESULT_CODE;

    public static final String RESULT_MAP = "recogResult";
    public static final String RESULT_DATA = RESULT_MAP;
    public static final String KEY_RESULT_MAP = RESULT_MAP;
    public static final String EXTRA_RESULT_MAP = RESULT_MAP;

    public static final String RECOGNIZE_TYPE = "recogType";
    public static final String IMAGE_PATH = "imagePath";
    public static final String FULL_IMAGE_PATH = "fullImagePath";
    public static final String CROP_IMAGE_PATH = "cropImagePath";

    public static final String IMAGE_URI = "imageUri";
    public static final String KEY_IMAGE_URI = IMAGE_URI;
    public static final String EXTRA_IMAGE_URI = IMAGE_URI;
    public static final String RESULT_IMAGE_URI = IMAGE_URI;

    public static final String ERROR_KEY = "error";

    /** Fields of the licence's front page, in the recogniser's result order. */
    public static final String[] RESULT_KEYS = {"号牌号码", "车辆类型", "所有人", "住址", "使用性质",
            "品牌型号", "车辆识别代号", "发动机号码", "注册日期", "发证日期"};
    public static final String[] KEY_FIELD_NAMES = RESULT_KEYS;
    public static final String[] EXTRA_FIELD_KEYS = RESULT_KEYS;
    public static final String[] FIELD_KEYS = RESULT_KEYS;
    public static final String[] RESULT_FIELD_KEYS = RESULT_KEYS;

    /** Fields of the licence's second page. */
    public static final String[] DP_RESULT_KEYS = {"号牌号码", "档案编号", "核定载人数", "总质量", "整备质量",
            "核定载质量", "外廓尺寸", "准牵引总质量", "备注"};
}
