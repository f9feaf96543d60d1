/*
 * Lists LanguageModel entries in a RecyclerView, each showing a flag and a language name. The row
 * whose model id equals the selected id shows a check image. The caller fills the list with
 * addData and can move the check with setSelectedLanguageId, and both rebind every row. A tap on a
 * row passes its position and model to the iSelection listener, which decides what selection
 * means.
 */
package com.example.speaktotranslate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.R;
import com.example.speaktotranslate.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter1 extends RecyclerView.Adapter<LanguageAdapter1.LocationDataItemHolder> {
    public iSelection mISelection;
    public ArrayList<LanguageModel> mDataList;
    private Context mContext;
    /**
     * Id of the checked language. The default of -1 checks no row unless some model has id -1.
     */
    private int mSelectedLanguageId = -1;

    public LanguageAdapter1(Context context, iSelection iSelection) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
        mISelection = iSelection;
    }

    public void setSelectionInterface(iSelection iSelection) {
        this.mISelection = iSelection;
    }

    /**
     * Replaces the list and the checked id together, so the rows are redrawn once with both
     * changes.
     */
    public void addData(List<LanguageModel> mDataList, int mSelectedLanguageId) {
        this.mDataList.clear();
        this.mSelectedLanguageId = mSelectedLanguageId;
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    /**
     * Moves the check mark. Every row is rebound because the previously checked row's position is
     * not kept.
     */
    public void setSelectedLanguageId(int mSelectedLanguageId) {
        this.mSelectedLanguageId = mSelectedLanguageId;
        notifyDataSetChanged();
    }

    /**
     * Clears only the rows. The selected id stays as it was until addData or setSelectedLanguageId
     * replaces it.
     */
    public void reset() {
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LocationDataItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.lang_row_data, viewGroup, false);
        return new LocationDataItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LocationDataItemHolder locationDataItemHolder, final int pos) {
        final int id = mDataList.get(pos).getId();
        String mLanguage = mDataList.get(pos).getLanguage();
        String flagName = mDataList.get(pos).getFlag();
        Log.d("FLAG_IMAGE", flagName);

        // getIdentifier returns 0 when no drawable has that name; the image is then cleared.
        int imgResourceId = mContext.getResources().getIdentifier("drawable/" + flagName,
                null, mContext.getPackageName());
        if (imgResourceId > 0) {
            locationDataItemHolder.mFlag_imgv.setImageResource(imgResourceId);
        } else {
            locationDataItemHolder.mFlag_imgv.setImageDrawable(null);
        }
        locationDataItemHolder.mLanguage_tv.setText(mLanguage);

        // Both branches set the visibility, so a recycled row does not keep the check from the
        // language it showed before.
        if (mSelectedLanguageId == id) {
            locationDataItemHolder.mChecked_imgv.setVisibility(View.VISIBLE);
        } else {
            locationDataItemHolder.mChecked_imgv.setVisibility(View.INVISIBLE);
        }

        // Reports the position and model fixed at bind time. The adapter does not change
        // mSelectedLanguageId itself, so the check moves only when the caller updates it.
        locationDataItemHolder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISelection.onSelected(pos, mDataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface iSelection {
        void onSelected(int pos, LanguageModel languageModel);
    }

    /**
     * Holds the row's views, looked up once when the holder is created, so each bind only sets
     * their content.
     */
    public static class LocationDataItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mParent_rl;
        private RelativeLayout language_layout;
        public ImageView mFlag_imgv;
        public TextView mLanguage_tv;
        public ImageView mChecked_imgv;

        public LocationDataItemHolder(View itemView) {
            super(itemView);
            mLanguage_tv=itemView.findViewById(R.id.tv_language);
            mFlag_imgv=itemView.findViewById(R.id.imgv_flag);
            mChecked_imgv=itemView.findViewById(R.id.imgv_checked);
            mParent_rl = itemView.findViewById(R.id.rl_parent);
            language_layout=itemView.findViewById(R.id.languages_layout);
        }
    }
}
