/*
 * Displays one surah's ayahs with Arabic text, audio and a translation, and plays an ayah's
 * recitation when it is tapped. onCreate loads the edition identifier and font sizes from
 * Quran_prefs into static Utility fields. It then starts OpenSurah, which fetches the Arabic
 * edition with audio for Utility.selected_surah. OpenSurah's onPostExecute launches
 * OpenSurahTranslation for the edition in Utility.selectedPosition_highlight_qari, and the adapter
 * is built from both lists once that finishes. A long press toggles the ayah's entry in the
 * QuranDatabase favourites.
 */
package com.minobex.quransimplified.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.adapter.SurahOpenAdapter;
import com.minobex.quransimplified.model.SurahsModel;
import com.minobex.quransimplified.utility.ClickListener;
import com.minobex.quransimplified.utility.QuranDatabase;
import com.minobex.quransimplified.utility.RecyclerTouchListener;
import com.minobex.quransimplified.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurahsOpenActivity extends AppCompatActivity {
    TextView surah_name, juzz_no, manzil_no, rukku_no;
    RecyclerView recycler_surahs_open;
    GridLayoutManager mLayoutManager;
    ProgressDialog progressDialog;
    ArrayList<SurahsModel> surahsArray, surahsArray_translation;
    OkHttpClient client = new OkHttpClient();
    SurahOpenAdapter surahsAdapter;
    /**
     * Ruku number of the first ayah, kept so the header can show a range from it to the latest
     * ayah's ruku.
     */
    String first_ruku = "";
    MediaPlayer mediaPlayer;
    /**
     * Set from the player's position on pause or resume, and reset to 0 when a new ayah starts.
     */
    int playbackPosition = 0;
    /**
     * Stays 0 until the first ayah is tapped, then stays 1; it decides which branch of the click
     * handler runs.
     */
    int audio_played = 0;
    /**
     * Adapter position of the ayah whose audio was last started.
     */
    int last_position_played = 0;
    QuranDatabase qurandb;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surahopen);
        qurandb = new QuranDatabase(this);
        progressDialog = new ProgressDialog(this);
        pref = getSharedPreferences("Quran_prefs", Context.MODE_PRIVATE);
        editor = pref.edit();
        // With no saved identifier the translation request uses "en.asad"; this static value
        // becomes the last path segment of that request.
        if (pref.getString("qari_identifier",null) != null) {
            Utility.selectedPosition_highlight_qari = pref.getString("qari_identifier",null);
        } else {
            Utility.selectedPosition_highlight_qari = "en.asad";
        }
        // Font sizes are copied into Utility before the adapter is created, defaulting to 16, the
        // lowest value the SettingsActivity pickers allow.
        if (pref.getString("saved_fontNo",null) != null) {
            Utility.font_size_arabic = Integer.parseInt(pref.getString("saved_fontNo",null));
        } else {
            Utility.font_size_arabic = 16;
        }
        if (pref.getString("saved_translation_fontNo",null) != null) {
            Utility.font_size_translation = Integer.parseInt(pref.getString("saved_translation_fontNo",null));
        } else {
            Utility.font_size_translation = 16;
        }

        surahsArray = new ArrayList<>();
        surahsArray_translation = new ArrayList<>();
        surah_name = findViewById(R.id.surah_name);
        juzz_no = findViewById(R.id.juzz_no);
        manzil_no = findViewById(R.id.manzil_no);
        rukku_no = findViewById(R.id.rukku_no);
        recycler_surahs_open = findViewById(R.id.recycler_surahs_open);
        recycler_surahs_open.addOnItemTouchListener(new RecyclerTouchListener(this, recycler_surahs_open, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // On the first tap nothing is loaded yet, so the tapped ayah's audio is streamed
                // from its URL.
                if (audio_played == 0) {
                    audio_played = 1;
                    last_position_played = position;
                    Utility.last_position_clicked = position;
                    String audio_url = surahsArray.get(position).getAudio();
                    try {
                        playAudio(audio_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (audio_played == 1 && position == last_position_played) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                    } else {
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.start();
                    }
                } else if (audio_played == 1 || position != last_position_played) {
                    last_position_played = position;
                    Utility.last_position_clicked = position;
                    String audio_url = surahsArray.get(position).getAudio();
                    try {
                        playAudio(audio_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                // item is the ayah's number across the whole Quran (the JSON "number" field); it
                // is the key for favourite lookups and deletes.
                int total_fav = qurandb.get_FavSurahs_Count();
                String item = surahsArray.get(position).getTotal_suraahNo_ongoing();
                // With favourites present, the ayah is looked up by item: if column 3 of the first
                // matching row equals item it is deleted, otherwise added. With no favourites it
                // is added directly.
                if (total_fav > 0) {
                    // Refreshes the static favourites list from the database before the change
                    // below.
                    Utility.surahsList = qurandb.getAllFavourites();
                    Cursor cur = qurandb.getSingleSurah(item);
                    String surahname = "";
                    if (cur.moveToFirst()) {
                        surahname = cur.getString(3);
                    }
                    cur.close();
                    if (surahname.equalsIgnoreCase(item)) {
                        qurandb.Delete_FavSurah(item);
                    } else {
                        // Saves the surah name shown in the header, the ayah's number within the
                        // surah and its overall number.
                        qurandb.Add_FavSurah(surah_name.getText().toString(),surahsArray.get(position).getSurah_no(),item);
                    }
                } else {
                    qurandb.Add_FavSurah(surah_name.getText().toString(),surahsArray.get(position).getSurah_no(),item);
                }
                // Rebinds every row after the database change.
                surahsAdapter.notifyDataSetChanged();
            }
        }));
        mLayoutManager = new GridLayoutManager(this, 1);
        recycler_surahs_open.setLayoutManager(mLayoutManager);
        new OpenSurah().execute();
    }

    /**
     * Stops and releases any current player, then builds a new one for the URL. prepare() blocks
     * until the source is ready, so start() runs on a prepared player. Exceptions from
     * setDataSource or prepare propagate to the click handler, which prints them.
     */
    private void playAudio(String audio_path) throws Exception {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            playbackPosition = 0;
        }
        killMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(audio_path);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing on destroy stops playback once the screen is gone, and a surah still loading
        // leaves no dialog behind.
        killMediaPlayer();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Exceptions from release are printed and swallowed so teardown carries on.
     */
    private void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class OpenSurah extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please Wait Loading Ayahs...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // An IOException leaves this empty, so the parse below throws and is caught, leaving
            // the ayah list empty; the translation request still starts.
            String response = "";
            try {
                // Requests the "ar.alafasy" edition, whose ayahs carry the audio URL the click
                // handler plays.
                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/surah/" + Utility.selected_surah + "/ar.alafasy")
                        .get()
                        .addHeader("accept", "application/json")
                        .build();
                okhttp3.Response resp = client.newCall(request).execute();
                response = resp.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Cleared so each load starts from an empty ayah list.
            surahsArray.clear();
            try {
                JSONObject object = new JSONObject(s);
                JSONObject data_object = object.getJSONObject("data");
                surah_name.setText(data_object.getString("name"));
                JSONArray array = data_object.getJSONArray("ayahs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject record = array.getJSONObject(i);
                    SurahsModel obj = new SurahsModel();
                    obj.setSurah_no(record.getString("numberInSurah"));
                    obj.setAudio(record.getString("audio"));
                    obj.setAyahs(record.getString("text"));
                    // The sajda field is either false or an object. getString turns false into
                    // "false" and turns an object into its JSON text, which is parsed again to
                    // store its "recommended" value.
                    String sajda = record.getString("sajda");
                    if (sajda.equalsIgnoreCase("false")) {
                        obj.setSajda(record.getString("sajda"));
                    } else {
                        JSONObject sajda_obj = new JSONObject(record.getString("sajda"));
                        obj.setSajda(sajda_obj.getString("recommended"));
                    }
                    obj.setTotal_suraahNo_ongoing(record.getString("number"));
                    surahsArray.add(obj);
                    // Juz and manzil are overwritten for every ayah, so the header ends showing
                    // the last ayah's values.
                    juzz_no.setText(record.getString("juz"));
                    manzil_no.setText(record.getString("manzil"));
                    // The header ruku becomes the first ayah's ruku to the current one's; rukus 5
                    // through 7 end as "5 - 7". A surah with one ayah never sets this text.
                    if (i == 0) {
                        first_ruku = record.getString("ruku");
                    } else {
                        rukku_no.setText(first_ruku + " - " + record.getString("ruku"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Starting the translation request here, after the Arabic list is built, makes the two
            // requests run one after the other.
            new OpenSurahTranslation().execute();
        }
    }

    public class OpenSurahTranslation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                // The edition segment comes from Utility.selectedPosition_highlight_qari, set in
                // onCreate from preferences or to "en.asad".
                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/surah/" + Utility.selected_surah + "/" + Utility.selectedPosition_highlight_qari)
                        .get()
                        .addHeader("accept", "application/json")
                        .build();
                okhttp3.Response resp = client.newCall(request).execute();
                response = resp.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Only the translation text is stored per ayah, in the order the API returns it, so
            // index i matches index i of surahsArray when both responses list the same ayahs.
            surahsArray_translation.clear();
            try {
                JSONObject object = new JSONObject(s);
                JSONObject data_object = object.getJSONObject("data");
                JSONArray array = data_object.getJSONArray("ayahs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject record = array.getJSONObject(i);
                    SurahsModel obj = new SurahsModel();
                    obj.setAyahs_translation(record.getString("text"));
                    surahsArray_translation.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Besides onDestroy, the dialog is dismissed only here, so it covers both requests.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The adapter receives both lists together and is created even if either request
            // failed and left its list empty.
            surahsAdapter = new SurahOpenAdapter(SurahsOpenActivity.this, surahsArray, surahsArray_translation);
            recycler_surahs_open.setAdapter(surahsAdapter);
        }
    }
}
