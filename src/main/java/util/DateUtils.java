package util;

import app.util.DateUtil;

/**
 * DateUtil under the name the statistics parameters use.
 */
public class DateUtils extends DateUtil {
}
