/*
 * Shows one ruku, the one numbered by Utility.ruku_no, as Arabic ayahs with their translations.
 * onCreate reads the identifier for the translated request from preferences, then starts
 * GetArabicRukuText. Its onPostExecute parses the Arabic ayahs into ruku_Array and only then
 * starts GetTranslatedRukuText. That task's onPostExecute fills ruku_translated_array, closes the
 * progress dialog and passes both lists to a new RukuAdapter. Chaining the tasks this way means
 * the adapter is built only after both responses have been handled.
 */
package com.minobex.quransimplified.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.adapter.RukuAdapter;
import com.minobex.quransimplified.model.SurahsModel;
import com.minobex.quransimplified.utility.ClickListener;
import com.minobex.quransimplified.utility.RecyclerTouchListener;
import com.minobex.quransimplified.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RukuhSurahActivity extends AppCompatActivity {
 GridLayoutManager mLayoutManager;
RecyclerView recycler_ruku;
ProgressDialog progressDialog;
OkHttpClient client = new OkHttpClient();
RukuAdapter ruku_Adapter;
/**
 * Filled by GetArabicRukuText and cleared before each parse. It is handed to RukuAdapter together
 * with ruku_translated_array.
 */
ArrayList<SurahsModel> ruku_Array;
ArrayList<SurahsModel> ruku_translated_array;
SharedPreferences pref;
SharedPreferences.Editor editor;
/**
 * Read from the "qari_identifier" preference, defaulting to "en.asad". It is the last path segment
 * of the translated ruku request.
 */
String qari_identifier = "";
    TextView ruku_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rukuh_surah);

        progressDialog = new ProgressDialog(RukuhSurahActivity.this);
        pref = getSharedPreferences("Quran_prefs", Context.MODE_PRIVATE);
        editor = pref.edit();
        if (pref.getString("qari_identifier", null) != null) {
            qari_identifier = pref.getString("qari_identifier", null);
        } else {
            qari_identifier = "en.asad";
        }
        ruku_no = findViewById(R.id.ruku_no);
        ruku_Array = new ArrayList<>();
        ruku_translated_array = new ArrayList<>();
        recycler_ruku = findViewById(R.id.recycler_ruku);
        // Both callbacks are empty, so taps and long presses on rows do nothing here.
        recycler_ruku.addOnItemTouchListener(new RecyclerTouchListener(this, recycler_ruku, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        mLayoutManager = new GridLayoutManager(RukuhSurahActivity.this, 1);
        recycler_ruku.setLayoutManager(mLayoutManager);
        // Started last, once the dialog, lists, views and layout manager all exist.
        new GetArabicRukuText().execute();
    }

    @Override
    protected void onDestroy() {
        // A request still loading must not leave its dialog on the closed screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public class GetArabicRukuText extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            progressDialog.setMessage("Please Wait Loading Ruku Ayahs ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            try {
                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/ruku/" + Utility.ruku_no)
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
            // Cleared first so that a repeated run does not append to earlier rows. Rows added
            // before a JSONException are kept.
            ruku_Array.clear();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                ruku_no.setText("Ruku "+dataObject.getString("number"));
                JSONArray ayahs_array = dataObject.getJSONArray("ayahs");

                for (int i = 0; i < ayahs_array.length(); i++) {
                    JSONObject json = ayahs_array.getJSONObject(i);
                    SurahsModel surahsModel = new SurahsModel();
                    // Stores the ayah's number within its surah in the field named surah_no.
                    surahsModel.setSurah_no(json.getString("numberInSurah"));
                    // sajda is either false or an object, whose "recommended" value is kept, as in
                    // SurahsOpenActivity.
                    JSONObject sajda_obj = json.optJSONObject("sajda");
                    // If "sajda" is false, optJSONObject returns null and getString yields
                    // "false". If it is an object such as {"recommended": true, ...}, the kept
                    // value is "true".
                    surahsModel.setSajda(sajda_obj == null ? json.getString("sajda") : sajda_obj.getString("recommended"));
                    surahsModel.setAyahs(json.getString("text"));
                    ruku_Array.add(surahsModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, so the second request is always made and the dialog
            // is still closed in its onPostExecute.
            new GetTranslatedRukuText().execute();
        }
    }

    public class GetTranslatedRukuText extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String res = "";
            try {
                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/ruku/" + Utility.ruku_no + "/"+ qari_identifier)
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
            ruku_translated_array.clear();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray ayahs_array = dataObject.getJSONArray("ayahs");

                for (int i = 0; i < ayahs_array.length(); i++) {
                    JSONObject json = ayahs_array.getJSONObject(i);
                    SurahsModel surahsModel = new SurahsModel();
                    // Only the translation text is set on these models. The number and sajda live
                    // on the matching Arabic rows.
                    surahsModel.setAyahs_translation(json.getString("text"));
                    ruku_translated_array.add(surahsModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Besides onDestroy, this is the only place that closes the dialog opened in
            // GetArabicRukuText.onPreExecute.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A new adapter is built on every completion, from whatever both lists hold, even if
            // one parse stopped early and left the lists with different lengths.
            ruku_Adapter = new RukuAdapter(RukuhSurahActivity.this, ruku_Array, ruku_translated_array);
            recycler_ruku.setAdapter(ruku_Adapter);
        }
    }
}
