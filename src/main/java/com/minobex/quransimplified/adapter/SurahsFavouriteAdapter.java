/*
 * Binds the favourites list: each row shows a verse label, the verse text and the verse's running
 * position out of the total in R.string.quran_total_verses. The label comes from
 * getSurah_name_arabic and the text from getSurah_ayahs, so whoever fills the list must store the
 * verse number and text in those fields.
 */
package com.minobex.quransimplified.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.model.SurahsModel;

import java.util.ArrayList;

public class SurahsFavouriteAdapter extends RecyclerView.Adapter<SurahsFavouriteAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SurahsModel> surah_array;

    public SurahsFavouriteAdapter(Context context, ArrayList<SurahsModel> surah_array) {

        this.context = context;
        this.surah_array = surah_array;
    }

    @Override
    public SurahsFavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_fav_surah_open, parent, false);

        return new SurahsFavouriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SurahsFavouriteAdapter.ViewHolder holder, final int position) {

        holder.fav_ayah_no.setText(context.getString(R.string.fav_verse_no) + " " +surah_array.get(position).getSurah_name_arabic());
        holder.surah_name.setText(surah_array.get(position).getSurah_ayahs());
        // Example: running number "12" shows as "(12/", then the text of quran_total_verses, then
        // ")".
        holder.fav_total_surahno_ongoing.setText("("+surah_array.get(position).getTotal_suraahNo_ongoing()+"/"+context.getString(R.string.quran_total_verses)+")");

    }

    @Override
    public int getItemCount() {
        return surah_array.size();
    }

    /**
     * Caches the three text views, so findViewById runs once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView fav_ayah_no, surah_name, fav_total_surahno_ongoing;

        ViewHolder(View itemView) {
            super(itemView);

            fav_ayah_no = itemView.findViewById(R.id.fav_ayah_no);
            surah_name = itemView.findViewById(R.id.surah_name);
            fav_total_surahno_ongoing = itemView.findViewById(R.id.fav_total_surahno_ongoing);

        }
    }

}
