/*
 * Describes one application release: id, name, creation date, version, version name, description,
 * and an update flag held as text rather than a boolean.
 */
package com.ralvano.etc2mobile.data.entity;

public class AppInfo {
    /**
     * 应用ID
     */
    public int id;

    /**
     * 应用名称
     */
    public String name;

    public String createdate;

    /**
     * 版本号
     */
    public String version;

    /**
     * 描述
     */
    public String describe;

    /**
     * 版本名称
     */
    public String versionName;

    /**
     * 是否更新
     */
    public String isUpdate;
}
