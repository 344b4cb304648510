/*
 * Drives the Start activity under Robolectric against the stub ad and consent SDKs. It checks the
 * numbered question list, the answer dialog, and how a stored or missing consent status decides
 * whether a consent form appears before the banner. Each test builds the activity through start(),
 * which drains the main looper so that callbacks the stubs post (consent update, form load, ad
 * load) have run before any assertion. Consent is seeded by writing the same shared preferences
 * the consent stub reads. Outcomes are read from messages under the "ConsentInfo" log tag and from
 * the banner's visibility.
 */
package com.evletra.bidaghojiyat.haditha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a fresh Robolectric application, so stored consent, logs and dialogs from one
 * test do not carry into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * setup() runs create, start, postCreate, resume and visible. The idle after it is needed
     * because the stubs only post their callbacks, so without it no consent or ad result would
     * have arrived yet.
     */
    private static Start start() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        idle();
        return start;
    }

    /**
     * Runs the tasks queued on the paused main looper until none are due, including tasks those
     * tasks post in turn.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only messages under the ConsentInfo tag are gathered, and the tests only check membership,
     * so order and repeats don't matter.
     */
    private static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConsentInfo")) out.add(item.msg);
        return out;
    }

    /**
     * Writes the key the consent stub reads, using commit so the value is stored before start()
     * builds the activity. The string must be a ConsentStatus name, because the stub parses it
     * with valueOf.
     */
    private static void storeConsent(String status) {
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE)
                .edit().putString("status", status).commit();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private static boolean bannerShown(Start start) {
        return start.findViewById(R.id.banner).getVisibility() == View.VISIBLE;
    }

    /**
     * At xxhdpi, getDimension returns pixels scaled by a density of 3, so matching getTextSize
     * shows the size was applied in pixels; 0.01 absorbs float rounding.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void listsOneNumberedButtonPerQuestion() {
        Start start = start();
        String[] questions = start.getResources().getStringArray(R.array.questions);
        LinearLayout ly = start.findViewById(R.id.ly);
        assertEquals(questions.length, ly.getChildCount());
        for (int i = 0; i < questions.length; i++) {
            // Labels are numbered from one: child 0 reads "1 - " followed by the first question.
            assertEquals((i + 1) + " - " + questions[i], ((Button) ly.getChildAt(i)).getText().toString());
            assertEquals(start.getResources().getDimension(R.dimen.button_textsize),
                    ((Button) ly.getChildAt(i)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void questionOpensItsOwnAnswerAndNextClosesIt() {
        // A stored choice keeps the consent form from opening, so the latest dialog after the
        // click is the answer dialog.
        storeConsent("PERSONALIZED");
        Start start = start();
        ((LinearLayout) start.findViewById(R.id.ly)).getChildAt(1).performClick();
        // Clicking child 1 must show answers[1], so questions and answers are paired by index.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(start.getString(R.string.answer), ((TextView) alert.findViewById(R.id.title)).getText().toString());
        assertEquals(start.getResources().getStringArray(R.array.answers)[1],
                ((TextView) alert.findViewById(R.id.msg)).getText().toString());
        Button next = alert.findViewById(R.id.btn);
        assertEquals(start.getString(R.string.next), next.getText().toString());
        next.performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void firstStartAsksConsentAndALaterStartUsesTheChoice() {
        // With nothing stored, the stub reports UNKNOWN, so the form opens and the banner stays
        // hidden until a choice is made.
        Start start = start();
        assertFalse(bannerShown(start));
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The negative button is the stub's non-personalized option; it saves NON_PERSONALIZED and
        // reports the form closed, and the idle lets the posted ad load finish.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(form.isShowing());
        assertTrue(logs().contains("Showing NON PERSONALIZED Ads"));
        assertTrue(bannerShown(start));

        // Clearing the log leaves only the second start's messages, while the saved choice stays
        // in preferences.
        ShadowLog.clear();
        Start later = start();
        assertTrue(logs().contains("NON_PERSONALIZED"));
        assertFalse(logs().contains("onConsentFormLoaded"));
        assertTrue(bannerShown(later));
    }

    @Test
    public void storedPersonalizedSkipsTheFormUntilTheSettingsItemAsks() {
        storeConsent("PERSONALIZED");
        Start start = start();
        assertTrue(logs().contains("Showing PERSONALIZED Ads"));
        assertFalse(logs().contains("onConsentFormLoaded"));
        assertTrue(bannerShown(start));

        // The settings item asks for the form again even though consent is stored; the idle runs
        // the posted form-load callback so the form can open.
        shadowOf(start).clickMenuItem(R.id.action_settings);
        idle();
        assertTrue(logs().contains("onConsentFormOpened"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outsideTheEeaShowsPersonalizedAdsWithoutAForm() {
        // The controller stops after create so the debug geography is set on the shared instance
        // before the remaining lifecycle steps and before idle runs the posted consent callback.
        ActivityController<Start> controller = Robolectric.buildActivity(Start.class).create();
        Start start = controller.get();
        ConsentInformation.getInstance(start).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        controller.start().resume().visible();
        idle();
        assertTrue(logs().contains("Request Location Is Not In Eea"));
        assertTrue(logs().contains("Showing PERSONALIZED Ads"));
        assertFalse(logs().contains("onConsentFormLoaded"));
        assertTrue(bannerShown(start));
    }
}
