/*
 * Builds the address of the hosted consent page as one query string from the CMP config, the
 * stored consent state and the device locale. The public buildUrl gathers these inputs and uses
 * the action to decide whether the stored consent string is sent. The private overload only joins
 * the values in a fixed parameter order.
 */
package com.gartetro.iab.internal.data;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.storage.CMPStorage;

import java.net.URLEncoder;
import java.util.Locale;

public class ConsentUrlBuilder {

    private static final String consentBaseUrl = "https://cdn.gartetro.com/cs/mobile.htm";

    public ConsentUrlBuilder(){}

    /**
     * A null language, siteId, cookiePolicyId, cssUrl, consent or action becomes an empty value,
     * so every parameter name is always present. Only siteId, cookiePolicyId and cssUrl go through
     * URLEncoder; the rest are appended as given, and a null csVersion or sdk is written as the
     * text "null".
     */
    private String buildUrl(String language, String siteId, String cookiePolicyId, boolean googleAdsPreferenceManagement, boolean googleAdsPersonalized, String cssUrl, boolean applyStyles, String sdk, String csVersion, String consent, String action) {
        StringBuilder builder = new StringBuilder();
        builder.append(consentBaseUrl)
                .append("?lang=")
                .append(language != null ? language : "")
                .append("&v=")
                .append(csVersion)
                .append("&siteId=")
                .append(siteId != null ? URLEncoder.encode(siteId) : "")
                .append("&cookiePolicyId=")
                .append(cookiePolicyId != null ? URLEncoder.encode(cookiePolicyId) : "")
                .append("&googleAdsPreferenceManagement=")
                .append(googleAdsPreferenceManagement)
                .append("&googleAdsPersonalized=")
                .append(googleAdsPersonalized)
                .append("&cssUrl=")
                .append(cssUrl != null ? URLEncoder.encode(cssUrl) : "")
                .append("&applyStyles=")
                .append(applyStyles)
                .append("&configTimeout=")
                .append(10000)
                .append("&sdk=")
                .append(sdk)
                .append("&consent=")
                .append(consent != null ? consent : "")
                .append("&action=")
                .append(action != null ? action : "");
        return builder.toString();
    }

    public String buildUrl(GartetroCMPConfig config, CMPStorage storage, String action) {
        // Only the language part of the default locale is sent: Italian in Italy gives "it", not
        // the country as well.
        String language = Locale.getDefault().getLanguage();
        String consentString = "";

        // Given "notice", consentString stays empty and the action is cleared, so the URL ends
        // with "&consent=&action="; any other action is sent along with the stored consent string.
        if (!action.equals("notice")) {
            consentString = storage.getConsentString();
        } else {
            action = "";
        }

        return buildUrl(language,
                config.getSiteId(),
                config.getCookiePolicyId(),
                config.isGoogleAdsEnabled(),
                storage.isGooglePersonalized(),
                config.getCssUrl(),
                config.getApplyStyles(),
                "android-2.5.6",
                config.getCsVersion(),
                consentString,
                action);
    }
}
