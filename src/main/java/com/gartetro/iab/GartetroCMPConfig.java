package com.gartetro.iab;

/**
 * The consent page's settings: the owner's site and cookie policy ids; the rest keep the page's
 * plain look and leave Google's ad preferences out.
 */
public class GartetroCMPConfig {
    private final String siteId;
    private final String cookiePolicyId;

    public GartetroCMPConfig(String siteId, String cookiePolicyId) {
        this.siteId = siteId;
        this.cookiePolicyId = cookiePolicyId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getCookiePolicyId() {
        return cookiePolicyId;
    }

    public boolean isGoogleAdsEnabled() {
        return false;
    }

    public String getCssUrl() {
        return null;
    }

    public boolean getApplyStyles() {
        return false;
    }

    public String getCsVersion() {
        return "stable";
    }
}
