/*
 * Collects app-wide state and small helpers behind static members, plus one instance method. The
 * public static fields live for the whole process, so a value one screen writes is read by every
 * other; QuranDatabase.getAllFavourites replaces surahsList on each call. The helpers show a long
 * toast, draw a random number, map language codes to names and labelled names back to codes, and
 * log a screen event to Firebase Analytics. Only Track_ScreenName needs an instance, since it
 * passes the activity itself as the Context.
 */
package com.minobex.quransimplified.utility;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minobex.quransimplified.model.SurahsModel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Extends AppCompatActivity, so an instance is a Context; nothing here overrides a lifecycle
 * method.
 */
public class Utility extends AppCompatActivity {

    /**
     * Starting values are 16 for both font sizes, 1 for selected_surah and 1 for ruku_no. Nothing
     * in this class resets them, so they return to these values only when the process restarts.
     */
    public static int font_size_arabic = 16, font_size_translation = 16, selected_surah = 1, ruku_no = 1;
    /**
     * Null until first assigned. getAllFavourites builds a new list and returns that same object,
     * so a list kept from an earlier call is not refreshed by a later one.
     */
    public static ArrayList<SurahsModel> surahsList;
    public static String selectedPosition_highlight_qari = "";
    /**
     * Has no initialiser, so it reads 0 until some code sets it.
     */
    static public int last_position_clicked;

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread, and the message stays
     * for the long duration.
     */
    public static void showToast(Context activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A new Random is made for each call. nextInt(6236) yields 0 to 6235, and the +1 shifts that
     * to 1 to 6236, so 0 maps to 1 and 6235 maps to 6236.
     */
    public static int generate_random_no() {
        // Get a random generator
        Random random = new Random();

        // Choose an integer from 1 to 6236
        return (random.nextInt(6236) + 1);
    }

    /**
     * Maps a two-letter code to a display name without regard to case. An unknown code is returned
     * unchanged, and a null argument throws NullPointerException.
     */
    public static String which_language(String language) {
        // Checks run top to bottom and the first match wins, so EN becomes English. Some names
        // differ from those shortform_language matches: fa gives Farsi here, while
        // shortform_language looks for Persian - fa.
        if (language.equalsIgnoreCase("am"))
            language = "Amharic";
        else if (language.equalsIgnoreCase("az"))
            language = "Azerbaijani";
        else if (language.equalsIgnoreCase("bn"))
            language = "Bengali";
        else if (language.equalsIgnoreCase("cs"))
            language = "Czech";
        else if (language.equalsIgnoreCase("en"))
            language = "English";
        else if (language.equalsIgnoreCase("de"))
            language = "German";
        else if (language.equalsIgnoreCase("dv"))
            language = "Maldivien";
        else if (language.equalsIgnoreCase("es"))
            language = "Spanish";
        else if (language.equalsIgnoreCase("fa"))
            language = "Farsi";
        else if (language.equalsIgnoreCase("fr"))
            language = "French";
        else if (language.equalsIgnoreCase("hi"))
            language = "Hindi";
        else if (language.equalsIgnoreCase("id"))
            language = "Indonesian";
        else if (language.equalsIgnoreCase("it"))
            language = "Italian";
        else if (language.equalsIgnoreCase("ja"))
            language = "Japanese";
        else if (language.equalsIgnoreCase("ko"))
            language = "Korean";
        else if (language.equalsIgnoreCase("ku"))
            language = "Kurdish";
        else if (language.equalsIgnoreCase("ml"))
            language = "Malayalam";
        else if (language.equalsIgnoreCase("nl"))
            language = "Dutch";
        else if (language.equalsIgnoreCase("no"))
            language = "Norwegian";
        else if (language.equalsIgnoreCase("pl"))
            language = "Polish";
        else if (language.equalsIgnoreCase("ps"))
            language = "Pashto";
        else if (language.equalsIgnoreCase("pt"))
            language = "Portuguese";
        else if (language.equalsIgnoreCase("ro"))
            language = "Romanian";
        else if (language.equalsIgnoreCase("ru"))
            language = "Russian";
        else if (language.equalsIgnoreCase("sd"))
            language = "Sindhi";
        else if (language.equalsIgnoreCase("so"))
            language = "Somali";
        else if (language.equalsIgnoreCase("sq"))
            language = "Albanian";
        else if (language.equalsIgnoreCase("sv"))
            language = "Swedish";
        else if (language.equalsIgnoreCase("ta"))
            language = "Tamil";
        else if (language.equalsIgnoreCase("tg"))
            language = "Tajik";
        else if (language.equalsIgnoreCase("th"))
            language = "Thai";
        else if (language.equalsIgnoreCase("tt"))
            language = "Tatar";
        else if (language.equalsIgnoreCase("tr"))
            language = "Turkish";
        else if (language.equalsIgnoreCase("ug"))
            language = "Uyghur";
        else if (language.equalsIgnoreCase("ur"))
            language = "Urdu";
        else if (language.equalsIgnoreCase("uz"))
            language = "Uzbek";

        // Unmatched input comes back as it was passed, with its case kept, so XX stays XX.
        return language;
    }

    /**
     * Reverses a labelled name such as English - en to its two-letter code, ignoring case, so
     * english - EN also gives en. The label must match exactly, with one space on either side of
     * the hyphen, so English-en is not matched. A null argument throws NullPointerException.
     */
    public static String shortform_language(String language) {
        if (language.equalsIgnoreCase("Amharic - am"))
            language = "am";
        else if (language.equalsIgnoreCase("Azerbaijani - az"))
            language = "az";
        else if (language.equalsIgnoreCase("Bengali - bn"))
            language = "bn";
        else if (language.equalsIgnoreCase("Czech - cs"))
            language = "cs";
        else if (language.equalsIgnoreCase("English - en"))
            language = "en";
        else if (language.equalsIgnoreCase("German - de"))
            language = "de";
        else if (language.equalsIgnoreCase("Maldivien - dv"))
            language = "dv";
        else if (language.equalsIgnoreCase("Spanish - es"))
            language = "es";
        else if (language.equalsIgnoreCase("Persian - fa"))
            language = "fa";
        else if (language.equalsIgnoreCase("French - fr"))
            language = "fr";
        else if (language.equalsIgnoreCase("Hindi - hi"))
            language = "hi";
        else if (language.equalsIgnoreCase("Indonesian - id"))
            language = "id";
        else if (language.equalsIgnoreCase("Italian - it"))
            language = "it";
        else if (language.equalsIgnoreCase("Japanese - ja"))
            language = "ja";
        else if (language.equalsIgnoreCase("Korean - ko"))
            language = "ko";
        else if (language.equalsIgnoreCase("Kurdish - ku"))
            language = "ku";
        else if (language.equalsIgnoreCase("Malayalam - ml"))
            language = "ml";
        else if (language.equalsIgnoreCase("Dutch - nl"))
            language = "nl";
        else if (language.equalsIgnoreCase("Norwegian - no"))
            language = "no";
        else if (language.equalsIgnoreCase("Polish - pl"))
            language = "pl";
        else if (language.equalsIgnoreCase("Pashto - ps"))
            language = "ps";
        else if (language.equalsIgnoreCase("Portuguese - pt"))
            language = "pt";
        else if (language.equalsIgnoreCase("Romanian - ro"))
            language = "ro";
        else if (language.equalsIgnoreCase("Russian - ru"))
            language = "ru";
        else if (language.equalsIgnoreCase("Sindhi - sd"))
            language = "sd";
        else if (language.equalsIgnoreCase("Somali - so"))
            language = "so";
        else if (language.equalsIgnoreCase("Albanian - sq"))
            language = "sq";
        else if (language.equalsIgnoreCase("Swedish - sv"))
            language = "sv";
        else if (language.equalsIgnoreCase("Tamil - ta"))
            language = "ta";
        else if (language.equalsIgnoreCase("Tajik - tg"))
            language = "tg";
        else if (language.equalsIgnoreCase("Thai - th"))
            language = "th";
        else if (language.equalsIgnoreCase("Tatar - tt"))
            language = "tt";
        else if (language.equalsIgnoreCase("Turkish - tr"))
            language = "tr";
        else if (language.equalsIgnoreCase("Uyghur - ug"))
            language = "ug";
        else if (language.equalsIgnoreCase("Urdu - ur"))
            language = "ur";
        else if (language.equalsIgnoreCase("Uzbek - uz"))
            language = "uz";

        // Unknown labels come back unchanged, label text included, rather than as a code.
        return language;
    }

    /**
     * Gets the FirebaseAnalytics instance with this activity as its Context and logs a custom
     * event named screen, with the given name under the screen_name key.
     */
    public void Track_ScreenName(String name) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", name);
        mFirebaseAnalytics.logEvent("screen", params);
    }
}
