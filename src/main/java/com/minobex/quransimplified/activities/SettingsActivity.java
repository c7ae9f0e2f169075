/*
 * Lets the user pick a language, open translation selection, and set the Arabic and translation
 * font sizes, saving each choice to the Quran_prefs SharedPreferences. onCreate attaches every
 * listener first and then restores any saved values, so the widgets open showing earlier choices.
 * Each change is written at once with commit. The font sizes are also copied into static Utility
 * fields, and SurahsOpenActivity reads the same preference keys back. Values are stored as strings
 * and parsed with Integer.parseInt when read.
 */
package com.minobex.quransimplified.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.utility.Utility;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {
    AutoCompleteTextView language_auto = null;
    LinearLayout translation_text_layout;
    /**
     * Holds the saved language code restored in onCreate; stays empty when none has been saved.
     */
    String lang_value_str = "";
    SharedPreferences pref;
    /**
     * One editor is reused by every listener, and each put is followed by commit, which writes
     * synchronously.
     */
    SharedPreferences.Editor editor;
    NumberPicker font_nopicker,font_translation_nopicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        pref = getSharedPreferences("Quran_prefs", Context.MODE_PRIVATE);
        editor = pref.edit();
        language_auto = findViewById(R.id.customerTextView);
        language_auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field text after selection, e.g. "German - de", is passed to
                // Utility.shortform_language, and the returned value is saved under lang_select.
                // The restore step below turns it back into display text with
                // Utility.which_language.
                String short_form = Utility.shortform_language(language_auto.getText().toString());
                editor.putString("lang_select",short_form);
                editor.commit();
                Toast.makeText(SettingsActivity.this, language_auto.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        ArrayList<String> languagesList = getLanguageList();

        // Each entry is drawn with the language_spinner_roe row layout; typing filters these
        // strings, and picking one fires the item listener above.
        ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this,R.layout.language_spinner_roe, languagesList);
        language_auto.setAdapter(aAdapter);
        language_auto.getText();

        translation_text_layout = findViewById(R.id.translation_text_layout);
        translation_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, so no result comes back to this screen.
                Intent intent = new Intent(SettingsActivity.this, TransationSelectionActivity.class);
                startActivity(intent);
            }
        });
        //Font for Arabic text
        font_nopicker = findViewById(R.id.font_nopicker);
        // The range is 16 to 30, and SurahsOpenActivity falls back to 16 when nothing is saved,
        // which matches this minimum.
        font_nopicker.setMinValue(16);
        font_nopicker.setMaxValue(30);
        font_nopicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the picker's current value, which equals newVal. The static
                // Utility.font_size_arabic updates the size for this process, while the preference
                // keeps it across restarts.
                int value = font_nopicker.getValue();
                editor.putString("saved_fontNo",String.valueOf(value));
                editor.commit();
                Utility.font_size_arabic = value;
                Toast.makeText(SettingsActivity.this,value + " font size selected",Toast.LENGTH_SHORT).show();
            }
        });
        //Font for Translation text
        font_translation_nopicker = findViewById(R.id.font_translation_nopicker);
        font_translation_nopicker.setMinValue(16);
        font_translation_nopicker.setMaxValue(30);
        font_translation_nopicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same flow as the Arabic picker, but under its own preference key and Utility
                // field, so the two sizes are independent.
                int value = font_translation_nopicker.getValue();
                editor.putString("saved_translation_fontNo",String.valueOf(value));
                editor.commit();
                Utility.font_size_translation = value;
                Toast.makeText(SettingsActivity.this,value + " font size selected",Toast.LENGTH_SHORT).show();
            }
        });
        //Already selected language
        if (pref.getString("lang_select",null) != null) {
            // The saved code is mapped back to its display text through Utility.which_language
            // before being shown in the field.
            String lang_code = pref.getString("lang_select",null);
            lang_value_str = lang_code;
            language_auto.setText(Utility.which_language(lang_code));
        }
        //Already selected font number
        if (pref.getString("saved_fontNo",null) != null) {
            // A saved value such as "22" becomes 22 and positions the picker. It was written by
            // the listener above, so it lies within 16 to 30.
            int already_font = Integer.parseInt(pref.getString("saved_fontNo",null));
            font_nopicker.setValue(already_font);
        }
        if (pref.getString("saved_translation_fontNo",null) != null) {
            int already_font_translation = Integer.parseInt(pref.getString("saved_translation_fontNo",null));
            font_translation_nopicker.setValue(already_font_translation);
        }
    }

    /**
     * Builds the fixed "Name - code" entries for the language dropdown; the adapter lists them in
     * this order.
     */
    private ArrayList<String> getLanguageList() {

        ArrayList<String> languageslist = new ArrayList<>();

        languageslist.add("Amharic - am");
        languageslist.add("Azerbaijani - az");
        languageslist.add("Bengali - bn");
        languageslist.add("Czech - cs");
        languageslist.add("English - en");
        languageslist.add("German - de");
        languageslist.add("Maldivien - dv");
        languageslist.add("Spanish - es");
        languageslist.add("Persian - fa");
        languageslist.add("French - fr");
        languageslist.add("Hindi - hi");
        languageslist.add("Indonesian - id");
        languageslist.add("Italian - it");
        languageslist.add("Japanese - ja");
        languageslist.add("Korean - ko");
        languageslist.add("Kurdish - ku");
        languageslist.add("Malayalam - ml");
        languageslist.add("Dutch - nl");
        languageslist.add("Malayalam - ml");
        languageslist.add("Norwegian - no");
        languageslist.add("Polish - pl");
        languageslist.add("Pashto - ps");
        languageslist.add("Portuguese - pt");
        languageslist.add("Romanian - ro");
        languageslist.add("Russian - ru");
        languageslist.add("Sindhi - sd");
        languageslist.add("Somali - so");
        languageslist.add("Albanian - sq");
        languageslist.add("Swedish - sv");
        languageslist.add("Tamil - ta");
        languageslist.add("Tajik - tg");
        languageslist.add("Thai - th");
        languageslist.add("Tatar - tt");
        languageslist.add("Turkish - tr");
        languageslist.add("Uyghur - ug");
        languageslist.add("Urdu - ur");
        languageslist.add("Uzbek - uz");

        return languageslist;
    }
}
