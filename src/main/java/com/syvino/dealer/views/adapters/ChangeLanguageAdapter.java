/*
 * Shows a list of languages, each with a checkbox that is ticked when its code matches
 * currentLanguageCode. Tapping a checkbox stores that row's code in currentLanguageCode and
 * redraws every row, so only rows with that code stay ticked. Callers read the public field to get
 * the user's choice.
 */
package com.syvino.dealer.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvino.dealer.R;
import com.syvino.dealer.databinding.ItemLanguageBinding;
import com.syvino.dealer.model.LanguageModel;

import java.util.ArrayList;

public class ChangeLanguageAdapter extends RecyclerView.Adapter<ChangeLanguageAdapter.MyHolder> {

    private ArrayList<LanguageModel> mLanguageModelList;
    /**
     * Public so callers can read the selection. Row clicks update it, and binding compares against
     * it ignoring case.
     */
    public String currentLanguageCode;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ChangeLanguageAdapter(Context mContext,
                                 ArrayList<LanguageModel> mLanguageModelList,
                                 String currentLanguageCode) {
        this.mContext = mContext;
        this.mLanguageModelList = mLanguageModelList;
        this.currentLanguageCode = currentLanguageCode;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLanguageBinding itemLanguageBinding = DataBindingUtil
                .inflate(mLayoutInflater, R.layout.item_language, parent, false);
        return new MyHolder(itemLanguageBinding);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        LanguageModel languageModel = mLanguageModelList.get(position);
        holder.mBinding.tvChangeLanguageName.setText(languageModel.languageName);
        holder.mBinding.tvChangeLanguageName2.setText(languageModel.languageNameMain);
        // Codes match ignoring case, so "EN" ticks the row whose code is "en".
        holder.mBinding.chkLanguage.setChecked(currentLanguageCode.equalsIgnoreCase(languageModel.languageCode));
        // The second name line is hidden when it repeats the first, such as English and English,
        // and shown when the names differ.
        holder.mBinding.tvChangeLanguageName2.setVisibility(languageModel.languageName.equalsIgnoreCase(languageModel.languageNameMain) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mLanguageModelList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        protected ItemLanguageBinding mBinding;

        public MyHolder(ItemLanguageBinding itemView) {
            super(itemView.getRoot());
            this.mBinding = itemView;

            mBinding.chkLanguage.setOnClickListener(v -> {
                // Reads the holder's adapter position at click time rather than a position
                // captured earlier, so recycled holders resolve to the row now shown.
                currentLanguageCode = mLanguageModelList.get(getAdapterPosition()).languageCode;
                // A full refresh is needed because the row that was ticked before must also be
                // redrawn unticked.
                notifyDataSetChanged();
            });
        }


    }

}
