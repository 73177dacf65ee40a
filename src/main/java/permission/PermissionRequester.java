package permission;

import app.util.PermissionUtils;

/**
 * PermissionUtils under the name the licence presenters use.
 */
public class PermissionRequester extends PermissionUtils {
}
