/*
 * Binds translation records to expandable RecyclerView rows: each row shows the source and target
 * flag, language name and sentence, plus a hidden panel that a tap on the target-language area
 * opens or closes. prevPosition, flags (one entry per item), preLineraLayout and preRotateBtn are
 * shared between onBindViewHolder and the tap handlers, so opening one row collapses the one
 * opened before it and a rebind restores each row's state. Button taps go to the
 * OnItemClickListener as the row position plus an action code, and expansion changes are reported
 * through onExpandChanged. addUpdatedData swaps the list and resets the tracked position and
 * flags.
 */
package com.example.speaktotranslate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.speaktotranslate.OnClickListener.OnItemClickListener;
import com.example.speaktotranslate.R;
import com.example.speaktotranslate.helper.Constants;
import com.example.speaktotranslate.model.RecordItemModel;

import java.util.ArrayList;

public class NewExpendableAdapter extends RecyclerView.Adapter<NewExpendableAdapter.DataViewHolder> {

    /**
     * Indexes into this list are adapter positions; addUpdatedData replaces the reference rather
     * than copying entries.
     */
    private ArrayList<RecordItemModel> mDataItemList = new ArrayList<>();
    private Context mContext;
    public RecyclerView mRecyclerView;
    public View view = null;
    /**
     * True while the row at that index is marked open; sized from the list in the constructor and
     * in addUpdatedData, so every entry starts false.
     */
    public boolean[] flags;
    public LinearLayout linearLayout = null;
    /**
     * Expand panel and arrow of the row opened last, kept so that a tap on another row can
     * collapse it and turn its arrow back.
     */
    public LinearLayout preLineraLayout = null;
    public ImageButton preRotateBtn = null;
    /**
     * Position of the row toggled last, or -1 before any row has been opened since the list was
     * set.
     */
    public int prevPosition = -1;
    /**
     * Receives the action codes used below: 1 speak, 2 copy, 3 share, 4 delete.
     */
    public OnItemClickListener clickListener = null;

    public NewExpendableAdapter(Context context, final ArrayList<RecordItemModel> dataItemList, RecyclerView recyclerView, boolean[] flags, OnItemClickListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        // The array follows the list's size, so no row starts open.
        this.flags = new boolean[dataItemList.size()];
        mDataItemList = dataItemList;
        clickListener = listener;
    }

    /**
     * After this reset, every row binds collapsed unless Constants.translationFlag opens the last
     * one.
     */
    public void addUpdatedData(final ArrayList<RecordItemModel> dataItemList) {
        prevPosition = -1;
        this.flags = new boolean[dataItemList.size()];
        mDataItemList = dataItemList;
        notifyDataSetChanged();
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expendable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, final int position) {
        // Flag names are looked up as drawable resource names in the app package; a name with no
        // such drawable yields id 0.
        String fromFlagName = mDataItemList.get(position).getFromRecord().getLanguageModel().getFlag();
        String toFlagName = mDataItemList.get(position).getToRecord().getLanguageModel().getFlag();

        holder.fromFlag.setImageResource(mContext.getResources().getIdentifier(fromFlagName, "drawable", mContext.getPackageName()));
        holder.toFlag.setImageResource(mContext.getResources().getIdentifier(toFlagName, "drawable", mContext.getPackageName()));
        holder.fromLangName.setText(mDataItemList.get(position).getFromRecord().getLanguageModel().getLanguage());
        holder.toLangName.setText(mDataItemList.get(position).getToRecord().getLanguageModel().getLanguage());
        holder.fromSentence.setText(mDataItemList.get(position).getFromRecord().getSentence());
        holder.toSentence.setText(mDataItemList.get(position).getToRecord().getSentence());


        // A freshly added translation is shown expanded
        if (Constants.translationFlag && (mDataItemList.size() - 1) == position) {
            // Turns the arrow from 0 to 180 degrees about its centre over 300 ms; fill-after keeps
            // it in the flipped pose once the animation ends.
            RotateAnimation animation1 = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation1.setDuration(300);
            animation1.setFillAfter(true);
            animation1.setInterpolator(new LinearInterpolator());
            holder.expandBtn.startAnimation(animation1);
            holder.expandLayout.setVisibility(View.VISIBLE);

            holder.expandBtn.animate().rotation(holder.expandBtn.getRotation() + 0).setInterpolator(new AccelerateDecelerateInterpolator());
            // Recording this row as tracked and open lets the state check below keep its panel
            // visible.
            flags[position] = true;
            prevPosition = position;
            preLineraLayout = holder.expandLayout;
            preRotateBtn = holder.expandBtn;
            // Clearing the static flag means this happens for one bind only, so later rebinds of
            // the last row go through the state check alone.
            Constants.translationFlag = false;
        }
        // Holders are recycled, so each row is forced to its own state: the tracked row open while
        // its flag says so, with its arrow flipped at once; any other row collapsed, its arrow back.
        if (prevPosition != position || !flags[position]) {
            holder.expandLayout.setVisibility(View.GONE);
            holder.expandBtn.clearAnimation();
        } else if (holder.expandLayout.getVisibility() != View.VISIBLE) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            RotateAnimation flipped = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            flipped.setFillAfter(true);
            holder.expandBtn.startAnimation(flipped);
            preLineraLayout = holder.expandLayout;
            preRotateBtn = holder.expandBtn;
        }

        // Each listener captures the position given to this bind, and reports it until the holder
        // is bound again.
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(position, 2);
            }
        });

        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(position, 4);
            }
        });

        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(position, 3);
            }
        });

        holder.speakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(position, 1);
            }
        });

        // A tap on the source area passes the displayed source sentence text rather than a
        // position.
        holder.fromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSentenceClicked(holder.fromSentence.getText().toString());
            }
        });


        // Toggles expansion. A tap on a different row collapses the previous one and opens this
        // one. A repeat tap on the same row uses flags to decide between collapsing and reopening.
        // onExpandChanged receives true when opening and false when closing.
        holder.toLangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap on a row other than the tracked one: the previous panel, if still visible,
                // is hidden and its arrow turned back from 180 to 0, then this row is opened.
                if (position != prevPosition) {
                    clickListener.onExpandChanged(position, true);
                    if (preLineraLayout != null) {
                        if (preLineraLayout.getVisibility() == View.VISIBLE) {
                            preLineraLayout.setVisibility(View.GONE);
                            RotateAnimation rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(300);
                            rotateAnimation.setFillAfter(true);
                            rotateAnimation.setInterpolator(new LinearInterpolator());
                            preRotateBtn.startAnimation(rotateAnimation);
                            preRotateBtn.animate().rotation(preRotateBtn.getRotation() + 0).setInterpolator(new AccelerateDecelerateInterpolator());
                        }
                    }
                    // Opens this row and makes it the tracked one, so the next tap on another row
                    // collapses it.
                    view = mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
                    linearLayout = view.findViewById(R.id.item_expand_layout);
                    linearLayout.setVisibility(View.VISIBLE);
                    preLineraLayout = linearLayout;
                    flags[position] = true;
                    prevPosition = position;
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(300);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    preRotateBtn = holder.expandBtn;
                    holder.expandBtn.startAnimation(rotateAnimation);
                    holder.expandBtn.animate().rotation(holder.expandBtn.getRotation() + 0).setInterpolator(new AccelerateDecelerateInterpolator());
                } else {

                    // Repeat tap on the tracked row: flags tells whether it is open now, so it is
                    // closed if open and reopened if closed.
                    if (flags[position]) {
                        clickListener.onExpandChanged(position, false);
                        // prevPosition equals position in this branch, so this finds the tapped
                        // row's own panel.
                        view = mRecyclerView.findViewHolderForAdapterPosition(prevPosition).itemView;
                        linearLayout = view.findViewById(R.id.item_expand_layout);
                        linearLayout.setVisibility(View.GONE);
                        prevPosition = position;
                        flags[position] = false;
                        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(300);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        holder.expandBtn.startAnimation(rotateAnimation);
                        holder.expandBtn.animate().rotation(holder.expandBtn.getRotation() + 0).setInterpolator(new AccelerateDecelerateInterpolator());
                    } else {
                        // Reopens a row that its own previous tap closed, and records its panel
                        // again so a tap elsewhere can collapse it.
                        clickListener.onExpandChanged(position, true);
                        view = mRecyclerView.findViewHolderForAdapterPosition(prevPosition).itemView;
                        linearLayout = view.findViewById(R.id.item_expand_layout);
                        linearLayout.setVisibility(View.VISIBLE);
                        preLineraLayout = linearLayout;
                        prevPosition = position;
                        flags[position] = true;
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(300);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        holder.expandBtn.startAnimation(rotateAnimation);
                        holder.expandBtn.animate().rotation(holder.expandBtn.getRotation() + 0).setInterpolator(new AccelerateDecelerateInterpolator());
                    }
                }
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled holder reuses these
     * references.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout toLangLayout, fromLayout;
        ImageButton expandBtn;
        LinearLayout expandLayout;
        ImageView fromFlag, toFlag, copyBtn, deleteBtn, shareBtn, speakBtn;
        TextView fromLangName, toLangName, fromSentence, toSentence;

        DataViewHolder(View view) {
            super(view);
            toLangLayout = view.findViewById(R.id.tolang_layout);
            fromLayout = view.findViewById(R.id.from_layout);
            expandBtn = view.findViewById(R.id.expand_btn);
            expandLayout = view.findViewById(R.id.item_expand_layout);
            fromFlag = view.findViewById(R.id.from_flag);
            toFlag = view.findViewById(R.id.tolang_flag);
            copyBtn = view.findViewById(R.id.copy_btn);
            deleteBtn = view.findViewById(R.id.delete_btn);
            shareBtn = view.findViewById(R.id.share_btn);
            speakBtn = view.findViewById(R.id.speak_btn);
            fromLangName = view.findViewById(R.id.from_lang_name);
            toLangName = view.findViewById(R.id.to_lang_name);
            fromSentence = view.findViewById(R.id.from_lang_sentense);
            toSentence = view.findViewById(R.id.to_lang_sentense);
        }

    }

    @Override
    public int getItemCount() {
        return mDataItemList.size();
    }
}
