/*
 * Checks the consent page URL built from a config and a fresh, empty storage: every parameter
 * appears, and null config values and missing stored consent become empty values.
 */
package com.gartetro.iab.internal.data;

import static org.junit.Assert.assertEquals;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.storage.CMPStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConsentUrlBuilderTest {
    @Test
    public void encodesTheIdsAndLeavesNullsEmpty() {
        CMPStorage storage = new CMPStorage(RuntimeEnvironment.getApplication());
        // '12 34&5' is form-encoded to '12+34%265': the space becomes '+' and '&' becomes %26, so
        // it can't split the query.
        String url = new ConsentUrlBuilder().buildUrl(new GartetroCMPConfig("12 34&5", null), storage, "notice");

        // The notice action comes out as an empty action, and the language follows the default
        // locale.
        assertEquals("https://cdn.gartetro.com/cs/mobile.htm?lang=" + Locale.getDefault().getLanguage()
                + "&v=stable&siteId=12+34%265&cookiePolicyId=&googleAdsPreferenceManagement=false"
                + "&googleAdsPersonalized=false&cssUrl=&applyStyles=false&configTimeout=10000"
                + "&sdk=android-2.5.6&consent=&action=", url);
    }
}
