package presenter;

import app.contract.VehiclePermissions;

/**
 * Option lists of the licence photo sheets (front = scanner, reverse = box camera); empty lists
 * for a side with no photo yet.
 */
public class PhotoOptionNames {
    public static final String[] POSITIVE_PHOTO_EMPTY_ITEMS = VehiclePermissions.scanPermissions;
    public static final String[] POSITIVE_PHOTO_ITEMS = VehiclePermissions.scanPermissionsAlt;
    public static final String[] REVERSE_PHOTO_EMPTY_ITEMS = VehiclePermissions.boxPermissions;
    public static final String[] REVERSE_PHOTO_ITEMS = VehiclePermissions.boxPermissionsAlt;
}
