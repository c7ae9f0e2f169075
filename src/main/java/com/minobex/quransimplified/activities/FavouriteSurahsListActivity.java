/*
 * Lists the favourite surahs stored in QuranDatabase in a single column, or shows a message view
 * instead when there are none. onCreate finds the views and sets the layout manager, then calls
 * list_fav_ayahs. That method checks the favourite count before it loads any rows and builds a
 * SurahsFavouriteAdapter. It then toggles the two views so that only one of them is visible.
 */
package com.minobex.quransimplified.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.adapter.SurahsFavouriteAdapter;
import com.minobex.quransimplified.model.SurahsModel;
import com.minobex.quransimplified.utility.ClickListener;
import com.minobex.quransimplified.utility.QuranDatabase;
import com.minobex.quransimplified.utility.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class FavouriteSurahsListActivity extends AppCompatActivity {

    ArrayList<SurahsModel> fav_surahsArray;
    RecyclerView recycler_fav_surahs;
    QuranDatabase qurandb;
    SurahsFavouriteAdapter fav_surahsAdapter;
    GridLayoutManager mLayoutManager;
TextView sorry_text;
    List<SurahsModel> fav_surahsArray_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_surahslist);
        qurandb = new QuranDatabase(FavouriteSurahsListActivity.this);

        fav_surahsArray = new ArrayList<>();
        recycler_fav_surahs = findViewById(R.id.recycler_fav_surahs);
        // Both callbacks are empty, so this listener does nothing on a tap or a long press.
        recycler_fav_surahs.addOnItemTouchListener(new RecyclerTouchListener(this, recycler_fav_surahs, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        sorry_text = findViewById(R.id.sorry_text);
        // A span count of 1 makes the grid a plain one-column vertical list.
        mLayoutManager = new GridLayoutManager(FavouriteSurahsListActivity.this, 1);
        recycler_fav_surahs.setLayoutManager(mLayoutManager);

        // Must come after sorry_text and the layout manager are set, because list_fav_ayahs
        // switches the visibility of both views.
        list_fav_ayahs();

    }

    public void list_fav_ayahs() {

        // When the count is zero, no adapter is set, so the list view is simply hidden, and the
        // empty list from onCreate is never used.
        if(qurandb.get_FavSurahs_Count()>0){
            sorry_text.setVisibility(View.GONE);
            recycler_fav_surahs.setVisibility(View.VISIBLE);
            // Replaces the empty list created in onCreate with the rows read from the database.
            fav_surahsArray = qurandb.getAllFavourites();
            fav_surahsAdapter = new SurahsFavouriteAdapter( FavouriteSurahsListActivity.this, fav_surahsArray);
            recycler_fav_surahs.setAdapter(fav_surahsAdapter);
        }
        else {
            sorry_text.setVisibility(View.VISIBLE);
            recycler_fav_surahs.setVisibility(View.GONE);
        }
        }
}
