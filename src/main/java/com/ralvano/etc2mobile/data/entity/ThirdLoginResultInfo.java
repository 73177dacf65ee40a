/*
 * Pairs an AuthPrincipal with a boolean ability through plain getters and setters. ability is
 * false and authPrincipal is null until set.
 */
package com.ralvano.etc2mobile.data.entity;

public class ThirdLoginResultInfo {

    private AuthPrincipal authPrincipal;
    private boolean ability;

    public boolean getAbility() {
        return ability;
    }

    public AuthPrincipal getAuthPrincipal() {
        return authPrincipal;
    }

    public void setAbility(boolean ability) {
        this.ability = ability;
    }

    public void setAuthPrincipal(AuthPrincipal authPrincipal){
        this.authPrincipal = authPrincipal;
    }

    @Override
    public String toString() {
        // The principal's text comes from AuthPrincipal's own toString.
        return "ThirdLoginResultInfo{" +
                "ability=" + ability +
                ", authPrincipal=" + authPrincipal +
                '}';
    }
}
