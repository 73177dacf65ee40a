/*
 * Forms a menu tree: children holds sub-menus of this same type, so a walk recurses through
 * getChildren. No list is created here, so a node without children returns null.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

/**
 * A menu of the app's functions as the server configures it; status "0" means in use.
 */
public class AppMenuData {
    private String menuCode;
    private String menuName;
    /**
     * The status is text, so compare it with the string "0", not a number.
     */
    private String status;
    private List<AppMenuData> children;

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AppMenuData> getChildren() {
        return children;
    }

    public void setChildren(List<AppMenuData> children) {
        this.children = children;
    }
}
