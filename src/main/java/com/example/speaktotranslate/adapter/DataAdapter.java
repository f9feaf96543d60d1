/*
 * Shows a list of Record rows in a RecyclerView in two alternating styles. Even positions are
 * plain white rows whose tap is passed straight to the listener. Odd positions are coloured rows
 * with an arrow, and a tap opens or closes a child panel of action buttons. One expanded row is
 * tracked through mPrevExpandedPos together with its panel and arrow in mChildView and mArrowView,
 * and onBindViewHolder, the row click handler and collapsePrevious all read and update this shared
 * state. Expanding and collapsing animate both the arrow's rotation and the panel's height, and
 * every user action leaves the adapter through the iSelection callbacks.
 */
package com.example.speaktotranslate.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.R;
import com.example.speaktotranslate.model.Record;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.LocationDataItemHolder> {
    /**
     * Adapter position of the row whose child panel is open, or -1 when none is. addData may set
     * it to any position, and the next bind of that position then animates its panel open.
     */
    public int mPrevExpandedPos = -1;
    public iSelection mISelection;
    public ArrayList<Record> mDataList;
    /**
     * Panel and arrow of the holder that currently shows the expanded row, kept so
     * collapsePrevious can animate them shut. Both are cleared when that holder is rebound to
     * another position, and by reset.
     */
    public LinearLayout mChildView;
    public ImageView mArrowView;
    private Context mContext;

    public DataAdapter(Context context, iSelection iSelection) {
        this.mContext = context;
        this.mDataList = new ArrayList<Record>();
        mISelection = iSelection;
    }

    public void setSelectionInterface(iSelection iSelection) {
        this.mISelection = iSelection;
    }

    /**
     * Collapses the tracked open row only when a different position is about to open. If pos
     * equals the open position, the open position is -1, or the tracked views were cleared,
     * nothing animates and onCollapsed is not called. It leaves mPrevExpandedPos unchanged, so the
     * caller sets the new position afterwards, as the click handler does.
     */
    public void collapsePrevious(int pos) {
        if ((mPrevExpandedPos != -1) && (pos != mPrevExpandedPos)) {
            if ((mChildView != null) && (mArrowView != null)) {
                animateCollapse(mChildView, mArrowView);
                mISelection.onCollapsed();
            }
        }
    }

    /**
     * Replaces the whole list and marks pos as the expanded row, so -1 shows every row shut. For
     * example, addData(list, 3) makes the rebind of position 3 record its views and animate its
     * panel open. Items are copied into the adapter's own list, so later additions to or removals
     * from the passed list do not change what is shown.
     */
    public void addData(ArrayList<Record> mDataList, int pos) {
        this.mDataList.clear();
        mPrevExpandedPos = pos;
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }

    /**
     * Drops all rows and every trace of the expanded row, so no view from the old list is
     * collapsed after the list is refilled.
     */
    public void reset() {
        mArrowView = null;
        mChildView = null;
        mPrevExpandedPos = -1;
        this.mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LocationDataItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.translation_row_data, viewGroup, false);
        return new LocationDataItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LocationDataItemHolder locationDataItemHolder, final int pos) {
        String mTitle = mDataList.get(pos).getSentence();
        String mLanguage = mDataList.get(pos).getLanguageModel().getLanguage();
        String flagName = mDataList.get(pos).getLanguageModel().getFlag();
        // getIdentifier returns 0 when no drawable has that name; the image is then cleared, so a
        // recycled row shows no other language's flag.
        int imgResourceId = mContext.getResources().getIdentifier("drawable/" + flagName,
                null, mContext.getPackageName());
        if (imgResourceId > 0) {
            locationDataItemHolder.mFlag_imgv.setImageResource(imgResourceId);
        } else {
            locationDataItemHolder.mFlag_imgv.setImageDrawable(null);
        }
        locationDataItemHolder.mTitle_tv.setText(mTitle);
        locationDataItemHolder.mLanguage_tv.setText(mLanguage);

        // Position parity picks the style: position 0 is white with a hidden arrow, position 1
        // uses the primary colour with a visible arrow, and so on. Only the odd branch of the
        // click handler toggles the panel.
        if (pos % 2 == 0) {
            locationDataItemHolder.mArrow_imgv.setVisibility(View.INVISIBLE);
            locationDataItemHolder.mTitle_tv.setTextColor(ContextCompat.getColor(mContext, (R.color.black)));
            locationDataItemHolder.mLanguage_tv.setTextColor(ContextCompat.getColor(mContext, (R.color.black)));
            locationDataItemHolder.mParent_rl.setBackgroundColor(ContextCompat.getColor(mContext, (R.color.white)));
        } else {
            locationDataItemHolder.mArrow_imgv.setVisibility(View.VISIBLE);
            locationDataItemHolder.mTitle_tv.setTextColor(ContextCompat.getColor(mContext, (R.color.white)));
            locationDataItemHolder.mLanguage_tv.setTextColor(ContextCompat.getColor(mContext, (R.color.white)));
            locationDataItemHolder.mParent_rl.setBackgroundColor(ContextCompat.getColor(mContext, (R.color.colorPrimary)));
        }

        // Holders are recycled, so every row that is not the expanded one must be forced shut
        // here, its arrow turned back. Otherwise it could show the open state from its previous
        // position. A holder that showed the expanded row is no longer its views.
        if (mPrevExpandedPos == -1) {
            locationDataItemHolder.mChild_ll.setVisibility(View.GONE);
            locationDataItemHolder.mArrow_imgv.setImageResource(R.drawable.ic_down_arrow);
            locationDataItemHolder.mArrow_imgv.clearAnimation();
        } else {
            if (mPrevExpandedPos != pos) {
                locationDataItemHolder.mChild_ll.setVisibility(View.GONE);
                locationDataItemHolder.mArrow_imgv.setImageResource(R.drawable.ic_down_arrow);
                locationDataItemHolder.mArrow_imgv.clearAnimation();
                // Releases the tracked views only when they belong to this recycled holder, so
                // collapsePrevious never animates a panel that now shows another row.
                if (mChildView == locationDataItemHolder.mChild_ll) {
                    mChildView = null;
                    mArrowView = null;
                }
            } else {
                // Rebinding the expanded row records its new views and replays the expand
                // animation. When it is the final row, the listener is told, the same way a tap on
                // the last row is reported.
                mChildView = locationDataItemHolder.mChild_ll;
                mArrowView = locationDataItemHolder.mArrow_imgv;
                animateExpand(locationDataItemHolder.mChild_ll, locationDataItemHolder.mArrow_imgv);
                if (mPrevExpandedPos == mDataList.size() - 1) {
                    mISelection.onLastItemSelected(mPrevExpandedPos);
                }
            }
        }

        locationDataItemHolder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An even-row tap is reported as option 5 and never opens a panel.
                if (pos % 2 == 0) {
                    mISelection.onChildOptionClicked(5, pos, mDataList.get(pos));
                } else {
                    // An odd-row tap toggles its panel. An open panel collapses and the expanded
                    // position becomes -1. Otherwise any other open row collapses first, then this
                    // row becomes the tracked one and opens. For example, with row 1 open, tapping
                    // row 3 collapses 1, then opens 3.
                    if (locationDataItemHolder.mChild_ll.getVisibility() == View.VISIBLE) {
                        animateCollapse(locationDataItemHolder.mChild_ll, locationDataItemHolder.mArrow_imgv);
                        mISelection.onCollapsed();
                        mPrevExpandedPos = -1;
                    } else {
                        collapsePrevious(pos);
                        mPrevExpandedPos = pos;
                        mChildView = locationDataItemHolder.mChild_ll;
                        mArrowView = locationDataItemHolder.mArrow_imgv;
                        animateExpand(locationDataItemHolder.mChild_ll, locationDataItemHolder.mArrow_imgv);
                    }
                    // Called after either direction of the toggle, whenever the tapped odd row is
                    // the last in the list.
                    if (pos == mDataList.size() - 1) {
                        mISelection.onLastItemSelected(pos);
                    }
                }
            }
        });

        locationDataItemHolder.mSpeaker_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISelection.onChildOptionClicked(1, pos, mDataList.get(pos));
            }
        });

        locationDataItemHolder.mDelete_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISelection.onChildOptionClicked(2, pos, mDataList.get(pos));
            }
        });

        locationDataItemHolder.mCopy_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISelection.onChildOptionClicked(3, pos, mDataList.get(pos));
            }
        });

        locationDataItemHolder.mShare_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mISelection.onChildOptionClicked(4, pos, mDataList.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns an animator that writes the interpolated integer into v's layout height on every
     * frame. The caller sets the duration and starts it. For example, slideAnimator(v, 0, 240)
     * grows v from 0 to 240 pixels.
     */
    private ValueAnimator slideAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Rotates the arrow from 0 to 180 degrees about its centre. setFillAfter keeps it turned after
     * the animation ends. Over the same 300 ms, the panel grows from zero to its natural height.
     */
    public void animateExpand(LinearLayout linearLayout, ImageView imageView) {
        RotateAnimation rotate =
                new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
        linearLayout.setVisibility(View.VISIBLE);
        // The panel is measured with unspecified width and height, so getMeasuredHeight gives its
        // full content height as the target, even though it was GONE a moment before.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator slideAnimator = slideAnimator(linearLayout, 0, linearLayout.getMeasuredHeight());
        slideAnimator.setDuration(300);
        slideAnimator.start();
    }

    public void animateCollapse(final LinearLayout linearLayout, ImageView imageView) {
        RotateAnimation rotate =
                new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
        // Shrinks from the panel's current laid-out height to zero while the arrow turns back from
        // 180 to 0 degrees. The panel is then set to GONE when the animator ends, so it no longer
        // takes space.
        int finalHeight = linearLayout.getHeight();
        ValueAnimator mAnimator = slideAnimator(linearLayout, finalHeight, 0);
        mAnimator.setDuration(300);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimator.start();
    }

    /**
     * Callbacks through which row events leave the adapter. Binding and clicks call them without a
     * null check, so an implementation must be supplied before rows are shown.
     */
    public interface iSelection {
        void onSelected(int pos, Record record);

        void onExpand();

        void onCollapsed();

        // option: 1 speaker, 2 delete, 3 copy, 4 share, 5 tap on an even row
        void onChildOptionClicked(int option, int pos, Record record);

        void onLastItemSelected(int pos);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding and the click
     * listeners reuse them without further lookups.
     */
    public static class LocationDataItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mHeader_rl;
        private ImageView mTopArrow_imgv;
        public RelativeLayout mParent_rl;
        public ImageView mFlag_imgv;
        public TextView mTitle_tv;
        public TextView mLanguage_tv;
        public ImageView mArrow_imgv;
        public ImageButton mSpeaker_imgbtn;
        public ImageButton mDelete_imgbtn;
        public ImageButton mCopy_imgbtn;
        public ImageButton mShare_imgbtn;
        public LinearLayout mChild_ll;

        public LocationDataItemHolder(View itemView) {
            super(itemView);
            mTitle_tv = itemView.findViewById(R.id.tv_title);
            mLanguage_tv = itemView.findViewById(R.id.tv_language);
            mFlag_imgv = itemView.findViewById(R.id.imgv_flag);
            mArrow_imgv = itemView.findViewById(R.id.imgv_arrow);
            mTopArrow_imgv = itemView.findViewById(R.id.imgv_top_arrow);
            mSpeaker_imgbtn = itemView.findViewById(R.id.imgbtn_speaker);
            mCopy_imgbtn = itemView.findViewById(R.id.imgbtn_copy);
            mShare_imgbtn = itemView.findViewById(R.id.imgbtn_share);
            mDelete_imgbtn = itemView.findViewById(R.id.imgbtn_delete);
            mHeader_rl = itemView.findViewById(R.id.rl_header);
            mChild_ll = itemView.findViewById(R.id.ll_child);
            mParent_rl = itemView.findViewById(R.id.rl_parent);
        }
    }
}
