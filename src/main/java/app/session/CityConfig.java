/*
 * Single-instance enum whose getCityType always returns the HEBEI code "3".
 */
package app.session;

public enum CityConfig {
    INSTANCE;

    // 河北
    public static final String HEBEI = "3";

    public String getCityType() {
        return HEBEI;
    }

}
