/*
 * Lists the text editions from the alquran.cloud edition endpoint whose language matches the value
 * saved under "lang_select", and lets the user pick one. onCreate restores the saved language and
 * the saved "qari_identifier", wires the row tap handler, and starts GetSelections. That task
 * shows a spinner, downloads the JSON on a background thread, filters it by language into
 * transationSelectionArray, and then attaches a new TranslationSelectionAdapter. A tap stores the
 * chosen identifier in Utility.selectedPosition_highlight_qari, which the adapter reads to
 * highlight a row, and also in preferences so the choice is restored next time.
 */
package com.minobex.quransimplified.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.adapter.TranslationSelectionAdapter;
import com.minobex.quransimplified.model.TranslationSelectionModel;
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

public class TransationSelectionActivity extends AppCompatActivity {
    OkHttpClient client = new OkHttpClient();
    /**
     * Language to filter editions by; it keeps its initial value unless "lang_select" is stored.
     */
    String getLang_str = "";

    /**
     * Shared by the tap handler and GetSelections; the handler indexes it by adapter position, so
     * it must hold exactly the rows the adapter shows, in the same order.
     */
    ArrayList<TranslationSelectionModel> transationSelectionArray;
    RecyclerView recycler_translation_select;
    TranslationSelectionAdapter translationSelectionAdapter;
    GridLayoutManager mLayoutManager;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel the download if the screen closes first.
     */
    AsyncTask<String, Void, String> getSelections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation_selection);

        progressDialog = new ProgressDialog(this);

        pref = getSharedPreferences("Quran_prefs", Context.MODE_PRIVATE);
        editor = pref.edit();

        if(pref.getString("lang_select",null) != null) {
            getLang_str = pref.getString("lang_select", null);
        }

        // Restores the last chosen identifier into the shared static before any row binds, so the
        // adapter highlights it on first display.
        if(pref.getString("qari_identifier",null) != null) {
            Utility.selectedPosition_highlight_qari = pref.getString("qari_identifier", null);
        }

        transationSelectionArray = new ArrayList<TranslationSelectionModel>();

        recycler_translation_select = findViewById(R.id.recycler_translation_select);

        recycler_translation_select.addOnItemTouchListener(new RecyclerTouchListener(this,
                recycler_translation_select, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Toast.makeText(TransationSelectionActivity.this,transationSelectionArray.get(position).getIdentifier(),
                        Toast.LENGTH_SHORT).show();

                // The static is updated before notifying, so every rebound row compares against
                // the new choice and the previous highlight clears.
                Utility.selectedPosition_highlight_qari = transationSelectionArray.get(position).getIdentifier();

                translationSelectionAdapter.notifyDataSetChanged();

                editor.putString("qari_identifier",transationSelectionArray.get(position).getIdentifier());
                // commit writes synchronously on the main thread; onCreate reads this key back on
                // the next visit.
                editor.commit();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // A span count of 1 makes the grid a single-column list.
        mLayoutManager = new GridLayoutManager(this, 1);
        recycler_translation_select.setLayoutManager(mLayoutManager);
        // Started last, once the recycler has its layout manager; the adapter is attached only
        // when the task finishes.
        getSelections = new GetSelections().execute();
    }

    @Override
    protected void onDestroy() {
        // The list request and its dialog end with the screen, so neither holds on to it.
        getSelections.cancel(true);
        // A cancelled AsyncTask skips onPostExecute, so the dialog must be dismissed here instead.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public class GetSelections extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the spinner is up before the
            // request starts.
            progressDialog.setMessage("Please Wait Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Not cancelable, so back presses and outside touches cannot close it; it closes only
            // in onPostExecute or onDestroy.
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays empty if the request throws IOException; onPostExecute then fails to parse it
            // and shows no rows.
            String response_str = "";
            try {

                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/edition/format/text")
                        .get()
                        .addHeader("accept", "application/json")
                        .build();

                // A blocking call, allowed here because doInBackground runs off the main thread;
                // the body is read whatever the HTTP status code is.
                Response response = client.newCall(request).execute();
                response_str = response.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return response_str;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Dismissed before parsing so the spinner closes even when parsing fails.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared before filling so a second run would not duplicate rows.
            transationSelectionArray.clear();

            try {

                // An empty or non-JSON response throws JSONException here; the catch logs it and
                // the list stays empty rather than crashing the screen.
                JSONObject jsonObject = new JSONObject(response);

                JSONArray data_array = jsonObject.getJSONArray("data");

                for (int i = 0; i < data_array.length(); i++) {

                    JSONObject edition_object = data_array.getJSONObject(i);

                    // Example: with "lang_select" set to "EN", an edition whose language is "en"
                    // is kept and every other language is skipped. If a kept edition lacks one of
                    // the fields below, the loop stops there, but rows added before it stay.
                    if(edition_object.getString("language").equalsIgnoreCase(getLang_str)) {

                        TranslationSelectionModel translationSelectionModel = new TranslationSelectionModel();
                        translationSelectionModel.setIdentifier(edition_object.getString("identifier"));
                        translationSelectionModel.setLanguage(edition_object.getString("language"));
                        translationSelectionModel.setName_original(edition_object.getString("name"));
                        translationSelectionModel.setName_english(edition_object.getString("englishName"));
                        translationSelectionModel.setFormat(edition_object.getString("format"));
                        translationSelectionModel.setType(edition_object.getString("type"));
                        transationSelectionArray.add(translationSelectionModel);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Created only here, after filtering; rows exist, and can be tapped, only once it is
            // attached.
            translationSelectionAdapter = new TranslationSelectionAdapter(TransationSelectionActivity.this, transationSelectionArray);
            recycler_translation_select.setAdapter(translationSelectionAdapter);

        }
    }
}
