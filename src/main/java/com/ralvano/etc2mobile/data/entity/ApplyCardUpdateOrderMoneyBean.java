/*
 * Carries the result of recalculating an order's money: a result code, the new total and price
 * details for OBU, home service and courier. Each part is a bean with plain getters and setters
 * and no logic. All amounts stay strings, so any parsing or arithmetic happens in callers. The
 * nested beans are static, so they can be created without an outer instance.
 */
package com.ralvano.etc2mobile.data.entity;

public class ApplyCardUpdateOrderMoneyBean {

    private String code;
    /**
     * The total is a string, not a number, so no rounding or formatting happens here. It is null
     * until set.
     */
    private String totalMoney;
    private ObuBean obu;
    private HomeServiceBean homeService;
    private CourieBean courie;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public ObuBean getObu() {
        return obu;
    }

    public void setObu(ObuBean obu) {
        this.obu = obu;
    }

    public HomeServiceBean getHomeService() {
        return homeService;
    }

    public void setHomeService(HomeServiceBean homeService) {
        this.homeService = homeService;
    }

    public CourieBean getCourie() {
        return courie;
    }

    public void setCourie(CourieBean courie) {
        this.courie = courie;
    }

    /**
     * Holds the new and old OBU prices and their difference as three independent strings. Nothing
     * here checks that the difference equals new minus old, e.g. that "300", "200" and "100"
     * agree.
     */
    public static class ObuBean {

        private String obudifference;
        private String newobuprice;
        private String oldobuprice;

        public String getObudifference() {
            return obudifference;
        }

        public void setObudifference(String obudifference) {
            this.obudifference = obudifference;
        }

        public String getNewobuprice() {
            return newobuprice;
        }

        public void setNewobuprice(String newobuprice) {
            this.newobuprice = newobuprice;
        }

        public String getOldobuprice() {
            return oldobuprice;
        }

        public void setOldobuprice(String oldobuprice) {
            this.oldobuprice = oldobuprice;
        }
    }

    /**
     * Holds only the new home service fee string.
     */
    public static class HomeServiceBean {

        private String newhomeServcice;

        public String getNewhomeServcice() {
            return newhomeServcice;
        }

        public void setNewhomeServcice(String newhomeServcice) {
            this.newhomeServcice = newhomeServcice;
        }
    }

    /**
     * Holds only the new courier fee string.
     */
    public static class CourieBean {

        private String newcourie;

        public String getNewcourie() {
            return newcourie;
        }

        public void setNewcourie(String newcourie) {
            this.newcourie = newcourie;
        }
    }
}
