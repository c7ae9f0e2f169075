/*
 * Covers the surah list, the surah reader and favourites end to end. It checks list size and
 * navigation, the reader's header and ayah rows, the sajda marker and saved font size, audio play,
 * pause, resume and switching. It also checks that long presses add and remove favourites shown on
 * the favourites screen. Favourites persist in the app's database, so each favourites screen is
 * built fresh to read the current state.
 */
package com.minobex.quransimplified.activities;

import static com.minobex.quransimplified.activities.Ui.row;
import static com.minobex.quransimplified.activities.Ui.text;
import static com.minobex.quransimplified.activities.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SurahTest {
    /**
     * Background colour a row must carry while its ayah is a favourite; WHITE marks a plain row.
     */
    private static final int HIGHLIGHT = Color.parseColor("#DDC961");

    /**
     * Assumes the row background is a plain ColorDrawable; any other drawable fails the cast.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /**
     * Each call builds a new activity so the list reflects the favourites stored at that moment.
     */
    private static FavouriteSurahsListActivity favourites() {
        return Robolectric.buildActivity(FavouriteSurahsListActivity.class).setup().get();
    }

    @Test
    public void surahListHoldsAll114AndATapOpensThatSurah() {
        SurahsListActivity surahs = Robolectric.buildActivity(SurahsListActivity.class).setup().get();
        RecyclerView list = surahs.findViewById(R.id.recycler_surahs);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(114, list.getAdapter().getItemCount());
        // Adapter position 1 is the second surah, Al-Baqarah.
        assertEquals("Surah Al-Baqarah", text(row(list, 1), R.id.surah_name_eng));
        Ui.tap(list, 1);
        assertEquals(SurahsOpenActivity.class.getName(), shadowOf(surahs).getNextStartedActivity().getComponent().getClassName());
        // Tapping position 1 must set Utility.selected_surah to 2, one more than the position.
        assertEquals(2, Utility.selected_surah);
    }

    @Test
    public void leavingTheSurahListOrASurahWhileItLoadsClosesItsDialog() {
        Ui.leaveWhileLoading(SurahsListActivity.class);
        Ui.leaveWhileLoading(SurahsOpenActivity.class);
    }

    @Test
    public void surahReaderShowsNameJuzManzilRukuRangeAndAyahs() {
        SurahsOpenActivity reader = Ui.openSurah(2);
        assertEquals("البقرة", text(reader, R.id.surah_name));
        // For Al-Baqarah the header shows juz 3, manzil 1 and rukus 2 to 41.
        assertEquals("3", text(reader, R.id.juzz_no));
        assertEquals("1", text(reader, R.id.manzil_no));
        assertEquals("2 - 41", text(reader, R.id.rukku_no));
        assertEquals(286, reader.recycler_surahs_open.getAdapter().getItemCount());
        View first = row(reader.recycler_surahs_open, 0);
        assertEquals("1.", text(first, R.id.ayah_no));
        assertEquals("الٓمٓ", text(first, R.id.ayah_text));
        assertEquals("Alif, Lam, Meem", text(first, R.id.ayah_text_translation));
        // Ayah 1 of surah 2 is ayah 8 overall, because surah 1 has 7 ayahs; 6236 is the total.
        assertEquals("8/6236", text(first, R.id.total_surahno_ongoing));
        assertEquals(View.GONE, first.findViewById(R.id.sajda).getVisibility());
    }

    @Test
    public void surahReaderMarksTheSajdaAyahAndUsesTheSavedFontSizes() {
        // The Arabic font size is stored as the string "26" under saved_fontNo, and row text size
        // must match it.
        Ui.prefs().edit().putString("saved_fontNo", "26").commit();
        SurahsOpenActivity reader = Ui.openSurah(96);
        // Position 18 is ayah 19 of surah 96, its prostration ayah.
        TextView sajda = row(reader.recycler_surahs_open, 18).findViewById(R.id.sajda);
        assertEquals(View.VISIBLE, sajda.getVisibility());
        assertEquals("Prostrate", sajda.getText().toString());
        assertEquals(26, ((TextView) row(reader.recycler_surahs_open, 18).findViewById(R.id.ayah_text)).getTextSize(), 0.01);
    }

    @Test
    public void tapsPlayPauseResumeAndSwitchTheAyahAudio() {
        SurahsOpenActivity reader = Ui.openSurah(1);
        // ShadowMediaPlayer only prepares sources it has info for, so the first two ayahs' audio
        // URLs are registered with a 5000 ms duration and no preparation delay.
        for (int i = 0; i < 2; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reader.surahsArray.get(i).getAudio()),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        // First tap on a row starts its audio; a second tap pauses it and a third resumes it on
        // the same player.
        Ui.tap(reader.recycler_surahs_open, 0);
        assertTrue(reader.mediaPlayer.isPlaying());
        // Ayah 1's audio is expected from the ar.alafasy recitation, numbered by overall ayah.
        assertEquals(DataSource.toDataSource("https://api.alquran.cloud/audio/ar.alafasy/1.mp3"),
                ((ShadowMediaPlayer) Shadow.extract(reader.mediaPlayer)).getDataSource());
        Ui.tap(reader.recycler_surahs_open, 0);
        assertFalse(reader.mediaPlayer.isPlaying());
        Ui.tap(reader.recycler_surahs_open, 0);
        assertTrue(reader.mediaPlayer.isPlaying());
        Object first = reader.mediaPlayer;
        // Tapping a different row must replace the player with a new one playing that row's audio.
        Ui.tap(reader.recycler_surahs_open, 1);
        assertNotSame(first, reader.mediaPlayer);
        assertTrue(reader.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(reader.surahsArray.get(1).getAudio()),
                ((ShadowMediaPlayer) Shadow.extract(reader.mediaPlayer)).getDataSource());
    }

    @Test
    public void longPressAddsAFavouriteAndASecondOneRemovesIt() {
        SurahsOpenActivity reader = Ui.openSurah(2);
        // Position 4 is ayah 5 of surah 2, overall ayah 12 (7 + 5), as the favourite row's
        // "(12/6236)" shows.
        Ui.longPress(reader.recycler_surahs_open, 4);
        assertEquals(HIGHLIGHT, background(row(reader.recycler_surahs_open, 4)));
        RecyclerView list = favourites().findViewById(R.id.recycler_fav_surahs);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Verse no: 5", text(row(list, 0), R.id.fav_ayah_no));
        assertEquals("البقرة", text(row(list, 0), R.id.surah_name));
        assertEquals("(12/6236)", text(row(list, 0), R.id.fav_total_surahno_ongoing));

        // A second long press on the same row must clear both the highlight and the stored
        // favourite.
        Ui.longPress(reader.recycler_surahs_open, 4);
        assertEquals(Color.WHITE, background(row(reader.recycler_surahs_open, 4)));
        FavouriteSurahsListActivity none = favourites();
        // With no favourites, the screen shows the sorry text and hides the list.
        assertEquals(View.VISIBLE, none.findViewById(R.id.sorry_text).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.recycler_fav_surahs).getVisibility());
    }

    @Test
    public void aFavouriteWhoseNumberContainsAnothersDoesNotHideIt() {
        SurahsOpenActivity reader = Ui.openSurah(2);
        // Position 207 is ayah 208 of surah 2, overall 215 (7 + 208); position 13 is overall 21 (7
        // + 14). "215" contains "21", so removing 21 must leave 215 highlighted and counted.
        Ui.longPress(reader.recycler_surahs_open, 207); // ayah 215 of 6236
        Ui.longPress(reader.recycler_surahs_open, 13); // ayah 21
        assertEquals(HIGHLIGHT, background(row(reader.recycler_surahs_open, 13)));
        assertEquals(2, reader.qurandb.get_FavSurahs_Count());
        Ui.longPress(reader.recycler_surahs_open, 13);
        assertEquals(Color.WHITE, background(row(reader.recycler_surahs_open, 13)));
        assertEquals(HIGHLIGHT, background(row(reader.recycler_surahs_open, 207)));
        assertEquals(1, reader.qurandb.get_FavSurahs_Count());
    }
}
