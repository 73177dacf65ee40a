/*
 * Holds two enums that map card kinds to numeric string codes in alias. CardTypeNewEnum uses "1"
 * to "6" and OnlineCardTypeEnum uses "1" and "2".
 */
package com.ralvano.etc2mobile.data.entity;

public class ApplyCardTypeNewEnmu {

    public enum CardTypeNewEnum {
        OWN_APPLY_CARD("1"), BJ_APPLY_CARD("2"), HX_APPLY_CARD("3"),
        WE_CHAT_APPLY_CARD("4"), VOLOVO_APPLY_CARD("5"), CHL_APPLY_CARD("6");

        public String alias;

        CardTypeNewEnum(String alias) {
            this.alias = alias;
        }
    }

    /**
     * Both enums use "1" for OWN_APPLY_CARD, so an alias value alone does not show which enum it
     * came from.
     */
    public enum OnlineCardTypeEnum {
        OWN_APPLY_CARD("1"), CO_BRANDED_CARD("2");

        public String alias;

        OnlineCardTypeEnum(String alias) {
            this.alias = alias;
        }
    }
}
