package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the account login: one service ticket (st) per principal, with the account's
 * attributes.
 */
public class AuthData implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<StPrincipal> stPrincipals;

    public static class StPrincipal implements Serializable {
        private static final long serialVersionUID = 1L;
        public String st;
        public Principal principal;
    }

    public static class Principal implements Serializable {
        private static final long serialVersionUID = 1L;
        public AccountInfo attributes;
    }
}
