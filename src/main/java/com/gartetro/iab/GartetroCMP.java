/*
 * Keeps the consent config and the device storage in static fields, so initialize must run before
 * any other call. askConsent and openPreferences build the consent page URL from the config and
 * the stored consent, then open ConsentActivity with it. That screen writes the page's answer back
 * through getStorage, and the query methods read it from there.
 */
package com.gartetro.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartetro.iab.internal.data.ConsentUrlBuilder;
import com.gartetro.iab.storage.CMPStorage;

/**
 * Shows the consent service's page to ask for consent, and answers from the consent stored on the
 * device.
 */
public final class GartetroCMP {
    private static GartetroCMPConfig config;
    private static CMPStorage storage;

    private GartetroCMP() {
    }

    public static void initialize(Context context, GartetroCMPConfig cmpConfig) {
        config = cmpConfig;
        storage = new CMPStorage(context);
    }

    public static CMPStorage getStorage() {
        return storage;
    }

    public static void askConsent(Activity activity) {
        showConsentPage(activity, "notice");
    }

    public static void openPreferences(Activity activity) {
        showConsentPage(activity, "preferences");
    }

    /**
     * Any stored TC string counts as consent, whatever purposes it grants.
     */
    public static boolean isConsentGiven() {
        return storage.getConsentString() != null;
    }

    public static boolean shouldGetConsent() {
        return !isConsentGiven();
    }

    public static boolean isPurposeEnabled(int purposeId) {
        return storage.isPurposeConsentGivenForPurposeId(purposeId);
    }

    private static void showConsentPage(Activity activity, String action) {
        String url = new ConsentUrlBuilder().buildUrl(config, storage, action);
        activity.startActivity(new Intent(activity, ConsentActivity.class).putExtra(ConsentActivity.EXTRA_URL, url));
    }
}
