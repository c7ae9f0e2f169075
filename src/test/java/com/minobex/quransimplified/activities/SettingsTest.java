/*
 * Exercises the settings screen and the edition-selection screen. It picks a language through the
 * autocomplete field and sets both font sizes with the number pickers, then checks they are saved
 * in preferences and Utility and shown again on reopening. It also checks that the edition list is
 * filtered by the saved language, that a tap highlights and saves the edition, and that the surah
 * reader then uses it.
 */
package com.minobex.quransimplified.activities;

import static com.minobex.quransimplified.activities.Ui.text;
import static com.minobex.quransimplified.activities.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * NumberPicker.setValue does not fire the change listener, so the listener the screen
     * registered is fetched from the shadow and called with the old and new values, as a user's
     * scroll would.
     */
    private static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void languageAndFontSizesAreSavedAndShownAgain() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AutoCompleteTextView language = settings.findViewById(R.id.customerTextView);
        language.requestFocus();
        language.setText("Tat");
        // Typing "Tat" must filter the language suggestions down to one entry; filtering runs
        // asynchronously, hence the wait.
        waitUntil(() -> language.getAdapter().getCount() == 1);
        // the test window has no window focus, so the dropdown is shown by hand; then its only
        // item is picked
        language.showDropDown();
        // Committing "Tatar - tt" must save only the code "tt" under lang_select, while a reopened
        // screen shows the name "Tatar".
        language.onCommitCompletion(new CompletionInfo(0, 0, "Tatar - tt"));
        pick(settings.findViewById(R.id.font_nopicker), 22);
        pick(settings.findViewById(R.id.font_translation_nopicker), 25);
        assertEquals("tt", Ui.prefs().getString("lang_select", null));
        assertEquals(22, Utility.font_size_arabic);
        assertEquals(25, Utility.font_size_translation);

        // A fresh activity reads only stored values, so it proves the choices were persisted.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Tatar", text(reopened, R.id.customerTextView));
        assertEquals(22, ((NumberPicker) reopened.findViewById(R.id.font_nopicker)).getValue());
        assertEquals(25, ((NumberPicker) reopened.findViewById(R.id.font_translation_nopicker)).getValue());
    }

    @Test
    public void leavingEditionSelectionWhileItLoadsCancelsTheRequestAndClosesItsDialog() {
        // leaveWhileLoading returns the destroyed activity; leaving must also cancel its
        // edition-list task, getSelections.
        assertTrue(Ui.leaveWhileLoading(TransationSelectionActivity.class).getSelections.isCancelled());
    }

    @Test
    public void translationRowOpensEditionSelection() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.translation_text_layout).performClick();
        assertEquals(TransationSelectionActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editionSelectionListsTheLanguagesEditionsAndATapSavesItForTheReader() throws Exception {
        // With lang_select set to "fr", the list must contain only French editions, exactly one
        // here.
        Ui.prefs().edit().putString("lang_select", "fr").commit();
        TransationSelectionActivity selection = Robolectric.buildActivity(TransationSelectionActivity.class).setup().get();
        RecyclerView list = selection.findViewById(R.id.recycler_translation_select);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("French", text(Ui.row(list, 0), R.id.languge));
        // The row shows the edition identifier without its language prefix, while the saved
        // identifier at 382 combines them as "fr.quran-json".
        assertEquals("quran-json", text(Ui.row(list, 0), R.id.qari_idenifier));

        Ui.tap(list, 0);
        assertEquals(Color.parseColor("#DDC961"), ((ColorDrawable) Ui.row(list, 0).getBackground()).getColor());
        assertEquals("fr.quran-json", Ui.prefs().getString("qari_identifier", null));

        // Surah 1's first row must then carry the fr.quran-json translation of ayah 1, showing the
        // reader uses the saved edition.
        SurahsOpenActivity reader = Ui.openSurah(1);
        assertEquals(Ui.api("https://api.alquran.cloud/v1/ayah/1/fr.quran-json").getString("text"),
                text(Ui.row(reader.recycler_surahs_open, 0), R.id.ayah_text_translation));
    }
}
