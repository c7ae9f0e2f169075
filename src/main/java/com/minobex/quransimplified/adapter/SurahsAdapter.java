/*
 * Binds the surah index: each row shows the surah number, Arabic name, English name prefixed with
 * "Surah ", its English meaning, the revelation type in parentheses and the ayah count. It only
 * reads the list it is given.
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

public class SurahsAdapter extends RecyclerView.Adapter<SurahsAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list by reference, so later changes to that list show once the adapter is
     * notified.
     */
    private ArrayList<SurahsModel> surah_array;

    public SurahsAdapter(Context context, ArrayList<SurahsModel> surah_array) {

        this.context = context;
        this.surah_array = surah_array;
    }

    @Override
    public SurahsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_surah, parent, false);

        return new SurahsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SurahsAdapter.ViewHolder holder, final int position) {

        holder.surah_no.setText(surah_array.get(position).getSurah_no() + ".");
        holder.surah_name_arabic.setText(surah_array.get(position).getSurah_name_arabic());

        // Example: an English name X shows as "Surah X".
        holder.surah_name_eng.setText("Surah " + surah_array.get(position).getSurah_name_english());
        holder.eng_name_translation.setText(surah_array.get(position).getSurah_engName_translation());

        // Example: a revelation type X shows as "(X)".
        holder.surah_type.setText("("+surah_array.get(position).getSurah_revelationType()+")");
        holder.no_of_ayahs.setText(surah_array.get(position).getSurah_ayahs());

    }

    @Override
    public int getItemCount() {
        return surah_array.size();
    }

    /**
     * Caches the six text views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView surah_no, surah_name_arabic, surah_name_eng, eng_name_translation,surah_type,no_of_ayahs;

        ViewHolder(View itemView) {
            super(itemView);

            surah_no = itemView.findViewById(R.id.surah_no);
            surah_name_arabic = itemView.findViewById(R.id.surah_name_arabic);
            surah_name_eng = itemView.findViewById(R.id.surah_name_eng);
            eng_name_translation = itemView.findViewById(R.id.eng_name_translation);
            surah_type = itemView.findViewById(R.id.surah_type);
            no_of_ayahs = itemView.findViewById(R.id.no_of_ayahs);

        }
    }
}
