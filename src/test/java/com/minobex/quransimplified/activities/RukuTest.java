/*
 * Opens the ruku reader for a given ruku number and checks its header, ayah count, first-row text
 * and the sajda marker against known rukus. The reader takes its ruku from the static
 * Utility.ruku_no, so each test sets that before building the activity and polls until the list's
 * adapter appears.
 */
package com.minobex.quransimplified.activities;

import static com.minobex.quransimplified.activities.Ui.row;
import static com.minobex.quransimplified.activities.Ui.text;
import static com.minobex.quransimplified.activities.Ui.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RukuTest {

    /**
     * Utility.ruku_no must be set before the activity is built, because the reader reads it while
     * starting up.
     */
    private static RukuhSurahActivity openRuku(int number) {
        Utility.ruku_no = number;
        RukuhSurahActivity ruku = Robolectric.buildActivity(RukuhSurahActivity.class).setup().get();
        // The adapter is attached only after the ayahs load, so its presence marks a finished
        // load.
        waitUntil(() -> ruku.recycler_ruku.getAdapter() != null);
        return ruku;
    }

    @Test
    public void rukuReaderShowsItsNumberAndAyahsWithTranslations() {
        RukuhSurahActivity ruku = openRuku(2);
        assertEquals("Ruku 2", text(ruku, R.id.ruku_no));
        // Ruku 2 is expected to hold 7 ayahs, starting at verse 1 of Al-Baqarah.
        assertEquals(7, ruku.recycler_ruku.getAdapter().getItemCount());
        View first = row(ruku.recycler_ruku, 0);
        assertEquals("Verse no: 1.", text(first, R.id.ayah_no_r));
        assertEquals("الٓمٓ", text(first, R.id.ayah_text_r));
        assertEquals("Alif, Lam, Meem", text(first, R.id.ayah_text_translation_r));
    }

    @Test
    public void leavingARukuWhileItLoadsClosesItsDialog() {
        Ui.leaveWhileLoading(RukuhSurahActivity.class);
    }

    @Test
    public void rukuReaderMarksTheSajdaAyahAndNoOther() {
        // Ruku 145 ends on verse 206, the only prostration ayah in it.
        RukuhSurahActivity ruku = openRuku(145);
        RecyclerView list = ruku.recycler_ruku;
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("Verse no: 206.", text(row(list, last), R.id.ayah_no_r));
        for (int i = 0; i <= last; i++) {
            // Every row but the last must hide the sajda label entirely (GONE), and the last must
            // show it.
            assertEquals(i == last ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.sajda_r).getVisibility());
        }
        assertEquals("Prostrate", text(row(list, last), R.id.sajda_r));
    }
}
