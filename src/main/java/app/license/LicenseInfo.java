package app.license;

/**
 * What the recognition kernel reports about its licence.
 */
public class LicenseInfo {
    public String version;
    public String lid;
    public int type;
    public int platform;
    public int productCount;
    public String licVersion;
    public String productCodes;
}
