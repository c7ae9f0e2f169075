/*
 * Lists every surah fetched from the alquran.cloud surah endpoint and opens the chosen one.
 * onCreate sets up the recycler and starts GetSurahs. That task shows a non-cancelable dialog and
 * downloads the JSON on a background thread. Back on the main thread, it parses each surah into a
 * SurahsModel and installs a new SurahsAdapter. A tap stores the surah number in the static
 * Utility.selected_surah before starting SurahsOpenActivity, which reads that field to build its
 * own requests.
 */
package com.minobex.quransimplified.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.adapter.SurahsAdapter;
import com.minobex.quransimplified.model.SurahsModel;
import com.minobex.quransimplified.utility.ClickListener;
import com.minobex.quransimplified.utility.RecyclerTouchListener;
import com.minobex.quransimplified.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurahsListActivity extends AppCompatActivity {
    RecyclerView recycler_surahs;
    GridLayoutManager mLayoutManager;
    ProgressDialog progressDialog;
    ArrayList<SurahsModel> surahsArray;
    /**
     * One client serves the request made by GetSurahs.
     */
    OkHttpClient client = new OkHttpClient();
    SurahsAdapter surahsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surahslist);
        progressDialog = new ProgressDialog(this);

        surahsArray = new ArrayList<>();
        recycler_surahs = findViewById(R.id.recycler_surahs);
        recycler_surahs.addOnItemTouchListener(new RecyclerTouchListener(this, recycler_surahs, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Surah numbers arrive as strings from the JSON, so the tapped row's "2" is parsed
                // to 2. It must be set before startActivity, because SurahsOpenActivity reads it
                // in its own loading task.
                Utility.selected_surah = Integer.parseInt(surahsArray.get(position).getSurah_no());
                Intent intent = new Intent(SurahsListActivity.this, SurahsOpenActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // A grid with one column gives a single vertical list.
        mLayoutManager = new GridLayoutManager(this, 1);
        recycler_surahs.setLayoutManager(mLayoutManager);
        // Loading starts from onCreate, so every new instance fetches the list again.
        new GetSurahs().execute();
    }

    @Override
    protected void onDestroy() {
        // A request still loading must not leave its dialog on the closed screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public class GetSurahs extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please Wait Loading Surahs...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses it.
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts empty, so an IOException yields an empty string. onPostExecute then fails to
            // parse it, catches the JSONException and shows an empty list.
            String response = "";
            try {

                Request request = new Request.Builder()
                        .url("https://api.alquran.cloud/v1/surah")
                        .get()
                        .addHeader("accept", "application/json")
                        .build();
                okhttp3.Response resp = client.newCall(request).execute();
                // body().string() reads the whole response into memory and closes the body.
                response = resp.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it disappears even when the JSON is bad.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing first stops rows from doubling if the task runs again.
            surahsArray.clear();

            try {
                JSONObject object = new JSONObject(s);
                JSONArray array = object.getJSONArray("data");
                // Each element of the data array becomes one row, with every field kept as a
                // string.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject record = array.getJSONObject(i);
                    SurahsModel obj = new SurahsModel();
                    obj.setSurah_no(record.getString("number"));
                    obj.setSurah_name_arabic(record.getString("name"));
                    obj.setSurah_name_english(record.getString("englishName"));
                    obj.setSurah_engName_translation(record.getString("englishNameTranslation"));
                    obj.setSurah_ayahs(record.getString("numberOfAyahs"));
                    obj.setSurah_revelationType(record.getString("revelationType"));
                    surahsArray.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A fresh adapter is set even after a JSON error. Rows parsed before the error stay,
            // so the list may be full, partial or empty.
            surahsAdapter = new SurahsAdapter(SurahsListActivity.this, surahsArray);
            recycler_surahs.setAdapter(surahsAdapter);
        }
    }
}
