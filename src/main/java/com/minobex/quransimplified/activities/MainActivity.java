/*
 * Home screen. It loads saved preferences into Utility's shared font sizes and into an identifier
 * used in the translation request. It wires cards to the other screens and to a ruku-number
 * dialog, and it fills today's Hijri date and a verse of the day from two web services. onCreate
 * picks random_no once and starts GetHijriDate and GetAyahOfDayArabic. onResume, which also runs
 * right after onCreate, starts GetAyahOfDayTranslated, so the translation is fetched again with
 * the current identifier each time the screen comes back. The Arabic task shows progressDialog and
 * the translated task dismisses it, so the dialog spans both requests.
 */
package com.minobex.quransimplified.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.utility.Utility;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    LinearLayout bookmark_layout, settings_layout_btn, read_ruku_by_ruku;
    TextView verse_of_day_text_arabic, verse_of_day_text_tranlated, islamic_date, verse_of_day_detail, share_verse;
    CardView card_read_now_quran;
    /**
     * Shown in GetAyahOfDayArabic.onPreExecute. It is closed in
     * GetAyahOfDayTranslated.onPostExecute or in onDestroy.
     */
    ProgressDialog progressDialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView verse_text, quick_access_text, read_quran_text, read_quran_now, whole_read_quran_text, main_title;
    /**
     * Set once in onCreate, so a screen left open past midnight keeps asking for the earlier day's
     * Hijri date.
     */
    String todays_date;

    OkHttpClient client = new OkHttpClient();
    /**
     * Read from the "qari_identifier" preference, falling back to "en.asad". It forms the last
     * path segment of the translated ayah request.
     */
    String qari_identifier = "";
    /**
     * Chosen once per activity instance in onCreate. The Arabic and translated requests both use
     * it, so their texts refer to the same ayah, including on later resumes.
     */
    int random_no = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any exception raised inside this block is only printed, and the steps after it do not
        // run. An example is a NumberFormatException from a saved font size that is not numeric.
        try {
            progressDialog = new ProgressDialog(MainActivity.this);
            pref = getSharedPreferences("Quran_prefs", Context.MODE_PRIVATE);
            editor = pref.edit();
            Calendar calendar = Calendar.getInstance();
            // Day, month and four-digit year separated by dashes, in ASCII digits whatever the
            // device's locale. The result is used as the last path segment of the Hijri
            // conversion request.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            todays_date = sdf.format(calendar.getTime());
            if (pref.getString("qari_identifier", null) != null) {
                qari_identifier = pref.getString("qari_identifier", null);
            } else {
                qari_identifier = "en.asad";
            }
            // Font sizes are stored as strings and parsed here. A missing value falls back to 16,
            // which is later applied as sp.
            if (pref.getString("saved_fontNo", null) != null) {
                Utility.font_size_arabic = Integer.parseInt(pref.getString("saved_fontNo", null));
            } else {
                Utility.font_size_arabic = 16;
            }
            if (pref.getString("saved_translation_fontNo", null) != null) {
                Utility.font_size_translation = Integer.parseInt(pref.getString("saved_translation_fontNo", null));
            } else {
                Utility.font_size_translation = 16;
            }
            // Must be set before the tasks below are started, because their background requests
            // read it.
            random_no = Utility.generate_random_no();
            islamic_date = findViewById(R.id.islamic_date);
            card_read_now_quran = findViewById(R.id.card_read_now_quran);
            card_read_now_quran.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, SurahsListActivity.class);
                    startActivity(i);
                }
            });
            settings_layout_btn = findViewById(R.id.settings_layout_btn);
            settings_layout_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(i);

                }
            });
            read_ruku_by_ruku = findViewById(R.id.read_ruku_by_ruku);
            read_ruku_by_ruku.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog_rukuu();

                }
            });
            bookmark_layout = findViewById(R.id.bookmark_layout);
            bookmark_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.this, FavouriteSurahsListActivity.class);
                    startActivity(i);

                }
            });
            main_title = findViewById(R.id.main_title);
            // The same asset font is loaded separately for the title and for the Arabic verse.
            // Both are drawn in bold.
            Typeface tf = Typeface.createFromAsset(this.getAssets(),
                    "fonts/Khodijah Free.ttf");
            main_title.setTypeface(tf, Typeface.BOLD);
            read_quran_text = findViewById(R.id.read_quran_text);
            read_quran_now = findViewById(R.id.read_quran_now);
            whole_read_quran_text = findViewById(R.id.whole_read_quran_text);
            quick_access_text = findViewById(R.id.quick_access_text);
            verse_text = findViewById(R.id.verse_text);

            verse_of_day_text_arabic = findViewById(R.id.verse_of_day_text_arabic);
            Typeface tf_arabic = Typeface.createFromAsset(this.getAssets(),
                    "fonts/Khodijah Free.ttf");
            // The unit is sp, so the size from Utility also scales with the system font-size
            // setting.
            verse_of_day_text_arabic.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utility.font_size_arabic);
            verse_of_day_text_arabic.setTypeface(tf_arabic, Typeface.BOLD);
            verse_of_day_text_tranlated = findViewById(R.id.verse_of_day_text_tranlated);
            verse_of_day_text_tranlated.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utility.font_size_translation);
            verse_of_day_detail = findViewById(R.id.verse_of_day_detail);
            share_verse = findViewById(R.id.share_verse);
            share_verse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the shared text from whatever the three views hold at tap time:
                    // Arabic text, then the surah and verse line, then the translation, separated
                    // by blank lines.
                    String shareBodyText = "\n" + verse_of_day_text_arabic.getText().toString() +
                            "\n\n" + verse_of_day_detail.getText().toString() +
                            "\n\n" + verse_of_day_text_tranlated.getText().toString();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                    startActivity(Intent.createChooser(sendIntent, "Share Verse of the Day"));
                }
            });
        // Under AsyncTask's default serial executor, these two tasks and the translated one from
        // onResume run one after another, in the order they are started.
        new GetHijriDate().execute();
            new GetAyahOfDayArabic().execute();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // The preference is read again so that a value saved while another screen was open takes
        // effect here.
        if (pref.getString("qari_identifier", null) != null) {
            qari_identifier = pref.getString("qari_identifier", null);
        } else {
            qari_identifier = "en.asad";
        }
        // Sizes come from Utility's fields, not from preferences, so only changes written to those
        // fields reach this screen.
        verse_of_day_text_arabic.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utility.font_size_arabic);
        verse_of_day_text_tranlated.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utility.font_size_translation);
        // Runs on every resume, including the first one right after onCreate, and always reuses
        // the same random_no.
        new GetAyahOfDayTranslated().execute();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A verse still loading must not leave its dialog on the closed screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Asks for a ruku number in a non-cancelable dialog. Back and outside touches do not close it;
     * only Cancel or an accepted number does.
     */
    private void alertDialog_rukuu(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog_ruku, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        EditText enter_ruku_no = dialogView.findViewById(R.id.enter_ruku_no);
        AppCompatButton card_next = dialogView.findViewById(R.id.card_next);
        AppCompatButton card_cancel = dialogView.findViewById(R.id.card_cancel);
        card_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enter_ruku_text = enter_ruku_no.getText().toString();
                // Empty or non-numeric input counts as out of range
                int entered_ruku_no;
                try {
                    entered_ruku_no = Integer.parseInt(enter_ruku_text);
                } catch (NumberFormatException e) {
                    entered_ruku_no = 0;
                }

                // Only 1 to 556 is accepted. For example, "12" stores 12 and opens
                // RukuhSurahActivity, while "", "abc" or "600" become out-of-range values and show
                // the toast with the dialog still open.
                if (entered_ruku_no >= 1 && entered_ruku_no <= 556) {
                    // The number is passed through this static field rather than the intent.
                    // RukuhSurahActivity reads Utility.ruku_no to build its request URL.
                    Utility.ruku_no = entered_ruku_no;
                    alertDialog.dismiss();
                    Intent i = new Intent(MainActivity.this, RukuhSurahActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(MainActivity.this, "Please enter number between range", Toast.LENGTH_SHORT).show();
                }

            }
        });
        card_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Converts todays_date to a Hijri date through the aladhan gToH endpoint and shows day, month
     * name and year.
     */
    public class GetHijriDate extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty if the request fails with an IOException. The JSONObject parse in
            // onPostExecute then throws and is caught, so the date view is left unchanged.
            String res = "";
            try {
                Request request = new Request.Builder()
                        .url("https://api.aladhan.com/v1/gToH/"+todays_date)
                        .get()
                        .addHeader("accept", "application/json")
                        .build();
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
               JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject hijriObject = dataObject.getJSONObject("hijri");
                String day_no = hijriObject.getString("day");
                JSONObject monthObject = hijriObject.getJSONObject("month");
                String month_en = monthObject.getString("en");
                String year_no = hijriObject.getString("year");
                // Reads data.hijri.day, data.hijri.month.en and data.hijri.year. For a day D,
                // month M and year Y, the text becomes "D M, Y".
                islamic_date.setText(day_no + " " + month_en + ", " + year_no);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the translated text of ayah random_no using qari_identifier. It also ends the
     * loading dialog opened by the Arabic task.
     */
    public class GetAyahOfDayTranslated extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            try {
                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/ayah/" + random_no + "/" + qari_identifier)
                        .get()
                        .addHeader("accept", "application/json")
                        .build();
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it closes even when the response is empty
            // or malformed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                verse_of_day_text_tranlated.setText(dataObject.getString("text"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the Arabic text of ayah random_no from a fixed edition. It fills the Arabic view and
     * the surah and verse line.
     */
    public class GetAyahOfDayArabic extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait Loading Verse ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Set after show(), but it still applies to the open dialog, so the user cannot
            // dismiss it while loading.
            progressDialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            try {
                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/ayah/" + random_no + "/ar.abdurrahmaansudais")
                        .get()
                        .addHeader("accept", "application/json")
                        .build();
                Response response = client.newCall(request).execute();
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // The Arabic text is set before the surah fields are read. If a later key is
                // missing, this text stays and the detail line is left unchanged.
                verse_of_day_text_arabic.setText(dataObject.getString("text"));
                JSONObject surahObject = dataObject.getJSONObject("surah");
                String surah_name = surahObject.getString("name");
                String verse_no = dataObject.getString("numberInSurah");
                // For example, surah name N and numberInSurah 7 produce "N, Verse no: 7".
                verse_of_day_detail.setText(surah_name + ", Verse no: " + verse_no);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
