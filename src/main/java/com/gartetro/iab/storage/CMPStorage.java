package com.gartetro.iab.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The consent, kept in the app's default SharedPreferences under the IAB TCF v2 in-app keys, where
 * ad SDKs read it too.
 */
public class CMPStorage {
    private static final String CONSENT_STRING = "IABTCF_TCString";
    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    private static final String VENDOR_CONSENTS = "IABTCF_VendorConsents";

    private final SharedPreferences preferences;

    public CMPStorage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveConsent(String consentString, String purposeConsents, String vendorConsents) {
        preferences.edit()
                .putString(CONSENT_STRING, consentString)
                .putString(PURPOSE_CONSENTS, purposeConsents)
                .putString(VENDOR_CONSENTS, vendorConsents)
                .apply();
    }

    public String getConsentString() {
        return preferences.getString(CONSENT_STRING, null);
    }

    /**
     * Personalised ads take purposes 3 (create a personalised ads profile) and 4 (select
     * personalised ads).
     */
    public boolean isGooglePersonalized() {
        return isPurposeConsentGivenForPurposeId(3) && isPurposeConsentGivenForPurposeId(4);
    }

    public boolean isVendorConsentGivenForVendorId(int vendorId) {
        return isGiven(VENDOR_CONSENTS, vendorId);
    }

    public boolean isPurposeConsentGivenForPurposeId(int purposeId) {
        return isGiven(PURPOSE_CONSENTS, purposeId);
    }

    /** Position n-1 of the stored string of '0' and '1' answers id n. */
    private boolean isGiven(String key, int id) {
        String consents = preferences.getString(key, "");
        return id >= 1 && id <= consents.length() && consents.charAt(id - 1) == '1';
    }
}
