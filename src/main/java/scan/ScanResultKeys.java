package scan;

import constant.IntentExtras;

/**
 * Extras of the licence scanner's result, as VehiclePhotoPresenter reads them; the values are the
 * ones VehicleScanActivity puts (constant.IntentExtras).
 */
public class ScanResultKeys {
    public static final String RESULT_MAP = IntentExtras.RESULT_MAP;
    public static final String RESULT_STATUS = IntentExtras.RESULT_CODE;
    public static final String IMAGE_URI = IntentExtras.IMAGE_URI;
    public static final String[] FIELD_KEYS = IntentExtras.RESULT_KEYS;
}
