package com.ralvano.etc2mobile.core.permission;

import app.util.PermissionUtils;

/**
 * PermissionUtils under the name the apply and vehicle screens use.
 */
public class PermissionHelper extends PermissionUtils {
}
