/*
 * Drives the home and splash screens through Robolectric and checks their output against live
 * answers from the alquran.cloud API. The checks cover the Hijri date, the verse of the day in
 * Arabic and in the saved translation edition, its share text, the navigation buttons and the
 * ruku-number dialog. Content loads asynchronously, so most tests poll with Ui.waitUntil before
 * asserting.
 */
package com.minobex.quransimplified.activities;

import static com.minobex.quransimplified.activities.Ui.text;
import static com.minobex.quransimplified.activities.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.utility.Utility;

import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built activities are only usable once both asynchronously filled fields, the translated
     * verse and the Hijri date, hold text.
     */
    private MainActivity loadedHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !text(home, R.id.verse_of_day_text_tranlated).isEmpty()
                && !text(home, R.id.islamic_date).isEmpty());
        return home;
    }

    @Test
    public void splashTapOpensHomeAndClosesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.read_quran).performClick();
        // getNextStartedActivity pops the intent the click queued, so the assertion sees the start
        // request without the next screen being created.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsHijriDateAndVerseOfTheDayInEnAsadByDefault() throws Exception {
        MainActivity home = loadedHome();
        // The expected date is formatted with Locale.ENGLISH and the pattern "d MMMM, yyyy": day
        // without a leading zero, full month name, four-digit year.
        assertEquals(HijrahDate.now().format(DateTimeFormatter.ofPattern("d MMMM, yyyy", Locale.ENGLISH)),
                text(home, R.id.islamic_date));
        // random_no is the ayah number the screen picked, so asking the API for that same ayah in
        // the ar.abdurrahmaansudais edition yields the Arabic text the screen should show.
        String arabic = Ui.api("https://api.alquran.cloud/v1/ayah/" + home.random_no + "/ar.abdurrahmaansudais").getString("text");
        // The Arabic text arrives by its own request, so it is polled separately from the
        // translation that loadedHome waited for.
        waitUntil(() -> text(home, R.id.verse_of_day_text_arabic).equals(arabic));
        // The detail line must start with a non-space, then read like "Al-Baqarah, Verse no: 255".
        assertTrue(text(home, R.id.verse_of_day_detail).matches("\\S.*, Verse no: \\d+"));
        // With no qari_identifier preference saved, the translation is expected from the en.asad
        // edition.
        assertEquals(Ui.api("https://api.alquran.cloud/v1/ayah/" + home.random_no + "/en.asad").getString("text"),
                text(home, R.id.verse_of_day_text_tranlated));
    }

    @Test
    @Config(qualifiers = "ar")
    public void hijriDateLoadsUnderALocaleWithItsOwnDigits() {
        assertEquals(HijrahDate.now().format(DateTimeFormatter.ofPattern("d MMMM, yyyy", Locale.ENGLISH)),
                text(loadedHome(), R.id.islamic_date));
    }

    @Test
    public void leavingHomeWhileTheVerseLoadsClosesItsDialog() {
        Ui.leaveWhileLoading(MainActivity.class);
    }

    @Test
    public void returningHomeShowsTheSavedEditionAndFontSizes() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The screen is stopped before the preference and font sizes change, so the restart and
        // resume that follow must pick up the new values.
        controller.pause().stop();
        // commit writes synchronously, so the edition is stored before resume reads it.
        Ui.prefs().edit().putString("qari_identifier", "fr.quran-json").commit();
        Utility.font_size_arabic = 24;
        Utility.font_size_translation = 20;
        controller.restart().resume();
        // The same activity instance keeps its random_no, so the French text is fetched for the
        // ayah already on screen.
        String french = Ui.api("https://api.alquran.cloud/v1/ayah/" + home.random_no + "/fr.quran-json").getString("text");
        waitUntil(() -> text(home, R.id.verse_of_day_text_tranlated).equals(french));
        // getTextSize returns a float, hence the 0.01 tolerance.
        assertEquals(24, home.verse_of_day_text_arabic.getTextSize(), 0.01);
        assertEquals(20, home.verse_of_day_text_tranlated.getTextSize(), 0.01);
    }

    @Test
    public void shareSendsArabicDetailAndTranslationThroughAChooser() {
        MainActivity home = loadedHome();
        // The detail line is filled by its own request, so the test waits for it before sharing.
        waitUntil(() -> !text(home, R.id.verse_of_day_detail).isEmpty());
        home.findViewById(R.id.share_verse).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Expected share text: a leading newline, the Arabic text, a blank line, the detail, a
        // blank line, then the translation.
        assertEquals("\n" + text(home, R.id.verse_of_day_text_arabic) + "\n\n" + text(home, R.id.verse_of_day_detail)
                + "\n\n" + text(home, R.id.verse_of_day_text_tranlated), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void homeControlsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Controls and expected screens are paired by index; each click's intent is popped before
        // the next click.
        int[] controls = {R.id.card_read_now_quran, R.id.settings_layout_btn, R.id.bookmark_layout};
        Class<?>[] screens = {SurahsListActivity.class, SettingsActivity.class, FavouriteSurahsListActivity.class};
        for (int i = 0; i < controls.length; i++) {
            home.findViewById(controls[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rukuDialogOpensRukusInRangeAndRefusesOthers() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empty input, 0 and 557 must be refused, while 1 and 556 must open, so the accepted range
        // is 1 to 556 inclusive.
        for (String entry : new String[]{"", "0", "557", "1", "556"}) {
            home.findViewById(R.id.read_ruku_by_ruku).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Clearing toasts keeps one from an earlier pass from satisfying this pass's message
            // check.
            ShadowToast.reset();
            ((EditText) dialog.findViewById(R.id.enter_ruku_no)).setText(entry);
            dialog.findViewById(R.id.card_next).performClick();
            // getNextStartedActivity returns null when the click started nothing.
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (entry.equals("1") || entry.equals("556")) {
                assertEquals(RukuhSurahActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals(Integer.parseInt(entry), Utility.ruku_no);
                assertFalse(dialog.isShowing());
            } else {
                assertNull(opened);
                assertEquals("Please enter number between range", ShadowToast.getTextOfLatestToast());
                // Closing the refused dialog by its cancel control lets the next pass open a fresh
                // one as the latest dialog.
                dialog.findViewById(R.id.card_cancel).performClick();
                assertFalse(dialog.isShowing());
            }
        }
    }
}
