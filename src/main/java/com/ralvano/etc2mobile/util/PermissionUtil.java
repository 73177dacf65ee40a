package com.ralvano.etc2mobile.util;

import app.util.PermissionUtils;

/**
 * PermissionUtils under the name some screens use.
 */
public class PermissionUtil extends PermissionUtils {
}
