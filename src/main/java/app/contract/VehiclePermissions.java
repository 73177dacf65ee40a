package app.contract;

/**
 * Photo option texts of the card swap vehicle screen; the chosen text is handed to the presenter,
 * index 0 picks from the gallery, index 1 opens the scanner (scan*) or the box camera (box*).
 */
public class VehiclePermissions {
    public static final String[] scanPermissions = {"照片", "拍摄"};
    public static final String[] scanPermissionsAlt = {"更换照片", "重新拍摄"};
    public static final String[] boxPermissions = {"照片", "拍摄"};
    public static final String[] boxPermissionsAlt = {"更换照片", "重新拍摄"};
}
