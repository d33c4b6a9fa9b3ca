/*
 * Walks the consent flow through the AlbeTo module as JavaScript would: ask, answer on the consent
 * page, read the stored answers, then reopen the preferences. Every promise answer lands in one
 * shared Answer, cleared between phases, so each list check reads in call order.
 */
package it.AlbeTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gartetro.iab.ConsentActivity;

import it.drateria.partner.MainActivity;
import it.drateria.partner.RunningApp;
import it.drateria.partner.RunningApp.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class AlbeToTest {
    private final Answer answers = new Answer();

    /**
     * Adapts module methods that take an id and a promise, so each query adds one answer to the
     * shared list.
     */
    private void ask(BiConsumer<Integer, Answer> query, int id) {
        query.accept(id, answers);
    }

    @Test
    public void asksForConsentStoresThePagesAnswerAndEditsIt() throws Exception {
        MainActivity activity = RunningApp.start();
        AlbeTo albeTo = RunningApp.module(AlbeTo.class);
        // Nothing is stored yet, so askConsent resolves true, isConsentGiven false and
        // shouldGetConsent true.
        albeTo.askConsent(answers);
        albeTo.isConsentGiven(answers);
        albeTo.shouldGetConsent(answers);
        assertEquals(List.of(true, false, true), answers.values);

        Intent notice = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the page URL; building ConsentActivity from it loads that URL
        // into the WebView that fills its content.
        ConsentActivity screen = Robolectric.buildActivity(ConsentActivity.class, notice).setup().get();
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Both values are empty: no TC string is stored yet, and the first notice sends no action.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&consent=&action="));
        ((ConsentActivity) shadowOf(page).getJavascriptInterface("GartetroCMP")).onConsentGiven("CPXtc", "1011", "01");
        // The page's answer, given through the GartetroCMP interface, stores 'CPXtc', purposes
        // '1011' and vendors '01', then closes the screen.
        assertTrue(screen.isFinishing());

        answers.values.clear();
        albeTo.isConsentGiven(answers);
        albeTo.shouldGetConsent(answers);
        // Vendors '01': id 2 is '1', id 1 is '0', and id 3 lies past the end and reads false.
        ask(albeTo::isVendorConsentGivenFor, 2);
        ask(albeTo::isVendorConsentGivenFor, 1);
        ask(albeTo::isVendorConsentGivenFor, 3);
        // Purposes '1011': id 1 is true, id 2 false, id 5 past the end false, and id 4 true.
        ask(albeTo::isPurposeConsentGivenForPurposeId, 1);
        ask(albeTo::isPurposeConsentGivenForPurposeId, 2);
        ask(albeTo::isPurposeConsentGivenForPurposeId, 5);
        ask(albeTo::isPurposeEnabled, 4);
        assertEquals(List.of(true, false, true, false, false, true, false, false, true), answers.values);

        answers.values.clear();
        albeTo.editConsent(true, answers);
        assertEquals(List.of(true), answers.values);
        String preferences = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // Purposes 3 and 4 are both '1' in '1011', so the stored consent now counts as
        // personalised.
        assertTrue(preferences.contains("&googleAdsPersonalized=true&"));
        assertTrue(preferences.endsWith("&consent=CPXtc&action=preferences"));
    }
}
