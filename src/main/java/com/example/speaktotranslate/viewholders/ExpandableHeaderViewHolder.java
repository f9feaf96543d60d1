/*
 * Fills the header row of an expandable group with the from and to sentences, their language names
 * and their flag images, and rotates an arrow when the group opens or closes. A flag is found by
 * treating the language model's flag string as the name of a drawable in the app's own package.
 * Tapping the from-language area reports the group index and its from record to an optional
 * listener.
 */
package com.example.speaktotranslate.viewholders;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.speaktotranslate.R;
import com.example.speaktotranslate.model.Record;
import com.example.speaktotranslate.model.RecordItemModel;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class ExpandableHeaderViewHolder extends GroupViewHolder {

    private ImageView mArrow_imgv;

    private TextView mFromTitle_tv;
    private TextView mFromLanguage_tv;
    private ImageView mFromFlag_imgv;

    private TextView mToTitle_tv;
    private TextView mToLanguage_tv;
    private ImageView mToFlag_imgv;

    private LinearLayout mFromLanguage_ll;

    /**
     * Used only to resolve drawable ids by name within the app's own package.
     */
    private Context mContext;

    public iSelection mISelection;

    public ExpandableHeaderViewHolder(final View itemView, Context context, iSelection listener) {
        super(itemView);

        mContext = context;
        mISelection = listener;

        mFromTitle_tv = itemView.findViewById(R.id.from_title_txtv);
        mFromLanguage_tv = itemView.findViewById(R.id.from_language_txtv);
        mFromFlag_imgv = itemView.findViewById(R.id.from_flag_imgv);

        mToTitle_tv = itemView.findViewById(R.id.to_title_txtv);
        mToLanguage_tv = itemView.findViewById(R.id.to_language_txtv);
        mToFlag_imgv = itemView.findViewById(R.id.to_flag_imgv);

        mArrow_imgv = itemView.findViewById(R.id.arrow_imgv);

        mFromLanguage_ll = itemView.findViewById(R.id.from_language_ll);
    }

    /**
     * Views for a null from or to record are left untouched, so a recycled row keeps what it
     * showed for its previous group; the same happens to a flag image whose drawable is not found.
     */
    public void setData(final int index, final RecordItemModel recordItemModel) {
        if (recordItemModel != null) {

            Record fromRecord = recordItemModel.getFromRecord();
            Record toRecord = recordItemModel.getToRecord();

            if (fromRecord != null) {
                String iconSource = fromRecord.getLanguageModel().getFlag();
                // getIdentifier returns 0 when no drawable has that name. A flag of fr, for
                // example, looks up drawable/fr, and the image is set only when a positive id
                // comes back.
                int res = mContext.getResources().getIdentifier("drawable/" + iconSource, null, mContext.getPackageName());
                if (res > 0) {
                    mFromFlag_imgv.setImageResource(res);
                }
                mFromTitle_tv.setText(fromRecord.getSentence());
                mFromLanguage_tv.setText(fromRecord.getLanguageModel().getLanguage());
            }

            if (toRecord != null) {
                String iconSource = toRecord.getLanguageModel().getFlag();
                int res = mContext.getResources().getIdentifier("drawable/" + iconSource, null, mContext.getPackageName());
                if (res > 0) {
                    mToFlag_imgv.setImageResource(res);
                }
                mToTitle_tv.setText(toRecord.getSentence());
                mToLanguage_tv.setText(toRecord.getLanguageModel().getLanguage());
            }

            mFromLanguage_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        // The from record is read from the group at tap time, so a later
                        // setFromRecord is reflected, while index stays fixed at its bind-time
                        // value.
                        mISelection.onHeaderOptionClicked(index, recordItemModel.getFromRecord());
                    }
                }
            });

        }

    }



    /**
     * Runs when the group is expanded; only the arrow is animated here.
     */
    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Turns the arrow half a turn about its own centre over 300 ms at constant speed.
        // setFillAfter keeps the arrow at 180 degrees after the animation ends; without it the
        // arrow would snap back to its laid-out angle.
        RotateAnimation rotate =
                new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        mArrow_imgv.startAnimation(rotate);
    }

    private void animateCollapse() {
        // Mirrors animateExpand, running from 180 back to 0 so the arrow returns to its resting
        // angle.
        RotateAnimation rotate =
                new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        mArrow_imgv.startAnimation(rotate);
    }

    public interface iSelection {
        void onHeaderOptionClicked(int position, Record record);
    }
}
