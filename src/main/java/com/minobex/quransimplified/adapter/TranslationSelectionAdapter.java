/*
 * Binds the editions list on the selection screen and highlights every row whose identifier equals
 * Utility.selectedPosition_highlight_qari, ignoring case. The screen changes that static and then
 * calls notifyDataSetChanged, so the highlight follows the selection without the adapter keeping
 * any state of its own.
 */
package com.minobex.quransimplified.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minobex.quransimplified.R;
import com.minobex.quransimplified.model.TranslationSelectionModel;
import com.minobex.quransimplified.utility.Utility;

import java.util.ArrayList;

public class TranslationSelectionAdapter  extends RecyclerView.Adapter<TranslationSelectionAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TranslationSelectionModel> translationSelection_array;

    public TranslationSelectionAdapter(Context context, ArrayList<TranslationSelectionModel> translationSelection_array) {

        this.context = context;
        this.translationSelection_array = translationSelection_array;
    }

    @Override
    public TranslationSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_transation_select, parent, false);

        return new TranslationSelectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TranslationSelectionAdapter.ViewHolder holder, final int position) {

        String idenifier_str = translationSelection_array.get(position).getIdentifier();

        // Drops the first three characters, so each identifier must be at least three characters
        // long or substring throws; for example, "ab.cdef" shows as "cdef".
        holder.qari_idenifier.setText(idenifier_str.substring(3));

        holder.name_original.setText(translationSelection_array.get(position).getName_original());

        holder.name_english.setText(translationSelection_array.get(position).getName_english());

        // The raw language value is not shown directly; it is passed through
        // Utility.which_language first.
        holder.languge.setText(Utility.which_language(translationSelection_array.get(position).getLanguage()));

        // Both branches set the background because a recycled row keeps its previous colour.
        if(Utility.selectedPosition_highlight_qari.equalsIgnoreCase(translationSelection_array.get(position).getIdentifier())) {

            holder.itemView.setBackgroundColor(Color.parseColor("#DDC961"));

        }
        else{
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return translationSelection_array.size();
    }

    /**
     * Caches the four text views, so findViewById runs once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView qari_idenifier, name_original, name_english, languge;

        ViewHolder(View itemView) {
            super(itemView);

            qari_idenifier = itemView.findViewById(R.id.qari_idenifier);
            name_original = itemView.findViewById(R.id.name_original);
            name_english = itemView.findViewById(R.id.name_english);
            languge = itemView.findViewById(R.id.languge);

        }
    }
}
