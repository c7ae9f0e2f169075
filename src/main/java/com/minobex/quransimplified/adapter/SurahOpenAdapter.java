/*
 * Binds the verses of an opened surah; each row shows the verse number, an optional prostration
 * label, the Arabic text, the translation from a parallel list at the same index, and the verse's
 * running number out of 6236. A QuranDatabase created in the constructor is queried on every bind
 * to decide whether the row's verse is a stored favourite, which sets the row's background colour.
 * The row count comes from the verse list alone, so the translation list must be at least as long.
 */
package com.minobex.quransimplified.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.model.SurahsModel;
import com.minobex.quransimplified.utility.QuranDatabase;
import com.minobex.quransimplified.utility.Utility;

import java.util.ArrayList;

public class SurahOpenAdapter extends RecyclerView.Adapter<SurahOpenAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SurahsModel> surah_array;
    private ArrayList<SurahsModel> surrah_array_translation;
    QuranDatabase qurandb;
    /**
     * Overwritten on every bind, so it refers to whichever row was bound last.
     */
    ViewHolder second_viewHolder;

    public SurahOpenAdapter(Context context, ArrayList<SurahsModel> surah_array, ArrayList<SurahsModel> surrah_array_translation) {

        this.context = context;
        this.surah_array = surah_array;
        this.surrah_array_translation = surrah_array_translation;
        qurandb = new QuranDatabase(context);
    }

    @Override
    public SurahOpenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_surah_open, parent, false);

        return new SurahOpenAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SurahOpenAdapter.ViewHolder holder, final int position) {
        second_viewHolder = holder;
        // getSurah_no supplies the number shown for the verse, followed by a full stop.
        holder.ayah_no.setText(surah_array.get(position).getSurah_no() + ".");
        if(surah_array.get(position).getSajda().equalsIgnoreCase("true")){
            holder.sajda.setText(context.getString(R.string.prostrate));
            holder.sajda.setVisibility(View.VISIBLE);
        }
        else{
            holder.sajda.setText("");
            holder.sajda.setVisibility(View.GONE);
        }

        String verse = surah_array.get(position).getAyahs();
        // Strips every newline so the verse shows as one run of text.
        verse = verse.replaceAll("\n","");
        holder.ayah_text.setText(verse);
        holder.ayah_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utility.font_size_arabic);

        holder.ayah_text_translation.setText(surrah_array_translation.get(position).getAyahs_translation());
        holder.ayah_text_translation.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utility.font_size_translation);

        // Example: a running number of "7" shows as "7/6236".
        holder.total_surahno_ongoing.setText(surah_array.get(position).getTotal_suraahNo_ongoing() + "/6236");

        // Both branches set the background, because a recycled row keeps its previous colour.
        if(qurandb.get_FavSurahs_Count() > 0){

            // Reached only when the favourites count is above zero; the running number is the key
            // for the lookup below.
            String surah_no_id = surah_array.get(position).getTotal_suraahNo_ongoing();

            String name = "";
            // Only the first row of the cursor is read, at column index 3; with no match, name
            // stays empty, the comparison fails and the row turns white. The cursor is closed
            // straight after reading, so each bind releases it.
            Cursor single_surah = qurandb.getSingleSurah(surah_no_id);
            if(single_surah.moveToFirst()){

                name = single_surah.getString(3);
            }
            single_surah.close();

            // highlight verses that are stored as favourites
            if(surah_no_id.equalsIgnoreCase(name)){
                // Example: the row with running number "255" is highlighted only if the lookup
                // returns "255" in that column, ignoring case.
                holder.itemView.setBackgroundColor(Color.parseColor("#DDC961"));
            }
            else{
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        else{
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public int getItemCount() {
        return surah_array.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ayah_audio;
        TextView sajda, ayah_no, ayah_text,ayah_text_translation,total_surahno_ongoing;

        ViewHolder(View itemView) {
            super(itemView);

            ayah_audio = itemView.findViewById(R.id.ayah_audio);
            sajda = itemView.findViewById(R.id.sajda);
            ayah_no = itemView.findViewById(R.id.ayah_no);
            ayah_text = itemView.findViewById(R.id.ayah_text);
            ayah_text_translation = itemView.findViewById(R.id.ayah_text_translation);
            total_surahno_ongoing = itemView.findViewById(R.id.total_surahno_ongoing);
        }
    }

}
