/*
 * Binds one verse per row of a ruku list, pairing the Arabic text from one list with the
 * translation at the same index of a second list. The row count comes from the first list only, so
 * the translation list must be at least as long. Text sizes are read from static values in Utility
 * on every bind.
 */
package com.minobex.quransimplified.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.model.SurahsModel;
import com.minobex.quransimplified.utility.Utility;

import java.util.ArrayList;

public class RukuAdapter extends RecyclerView.Adapter<RukuAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SurahsModel> ruku_array;
    /**
     * Read only by position: the entry at the same index as the verse supplies the translation
     * through getAyahs_translation.
     */
    private ArrayList<SurahsModel> ruku_array_translation;

    public RukuAdapter(Context context, ArrayList<SurahsModel> ruku_array, ArrayList<SurahsModel> ruku_array_translation) {

        this.context = context;
        this.ruku_array = ruku_array;
        this.ruku_array_translation = ruku_array_translation;
    }

    @Override
    public RukuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_rukuh_surah, parent, false);

        return new RukuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RukuAdapter.ViewHolder holder, final int position) {

        holder.ayah_no.setText(context.getString(R.string.verse_no)+" "+ ruku_array.get(position).getSurah_no() + ".");
        // The sajda flag is a string; only "true", in any case, shows the label. Both branches set
        // text and visibility because a recycled row keeps its previous state.
        if(ruku_array.get(position).getSajda().equalsIgnoreCase("true")){
            holder.sajda.setText(context.getString(R.string.prostrate));
            holder.sajda.setVisibility(View.VISIBLE);
        }
        else{
            holder.sajda.setText("");
            holder.sajda.setVisibility(View.GONE);
        }

        String verse = ruku_array.get(position).getAyahs();
        // Strips every newline so the verse shows as one run of text.
        verse = verse.replaceAll("\n","");
        holder.ayah_text.setText(verse);
        // Because the size is read on each bind, a change to Utility.font_size_arabic appears on
        // rows as they rebind.
        holder.ayah_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utility.font_size_arabic);

        holder.ayah_text_translation.setText(ruku_array_translation.get(position).getAyahs_translation());
        holder.ayah_text_translation.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utility.font_size_translation);

    }

    @Override
    public int getItemCount() {
        return ruku_array.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ayah_no, sajda, ayah_text,ayah_text_translation;

        ViewHolder(View itemView) {
            super(itemView);

            ayah_no = itemView.findViewById(R.id.ayah_no_r);
            sajda = itemView.findViewById(R.id.sajda_r);
            ayah_text = itemView.findViewById(R.id.ayah_text_r);
            ayah_text_translation = itemView.findViewById(R.id.ayah_text_translation_r);

        }
    }
}
