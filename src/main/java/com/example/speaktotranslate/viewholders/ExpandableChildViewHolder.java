/*
 * Binds the four action buttons of a child row to a single callback. Each button reports a fixed
 * numeric action id together with the bound position and record: 1 for speaker, 2 for delete, 3
 * for copy and 4 for share. The callback is given at construction and may be null, in which case
 * clicks do nothing.
 */
package com.example.speaktotranslate.viewholders;

import android.view.View;
import android.widget.ImageButton;

import com.example.speaktotranslate.R;
import com.example.speaktotranslate.model.Record;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ExpandableChildViewHolder extends ChildViewHolder {

    private ImageButton mSpeaker_imgbtn;
    private ImageButton mDelete_imgbtn;
    private ImageButton mCopy_imgbtn;
    private ImageButton mShare_imgbtn;

    public iSelection mISelection;

    public ExpandableChildViewHolder(View itemView, iSelection iSelection) {
        super(itemView);

        mISelection = iSelection;

        mSpeaker_imgbtn = itemView.findViewById(R.id.imgbtn_speaker);
        mCopy_imgbtn = itemView.findViewById(R.id.imgbtn_copy);
        mShare_imgbtn = itemView.findViewById(R.id.imgbtn_share);
        mDelete_imgbtn = itemView.findViewById(R.id.imgbtn_delete);
    }

    /**
     * Position and record are captured when the row is bound and are not looked up again on click,
     * so a click reports the values from the last bind. A null record replaces no listeners, which
     * leaves in place any listeners set by an earlier bind.
     */
    public void setData(int position, final Record record) {
        if (record != null) {
            mSpeaker_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so assigning mISelection later
                    // changes where clicks are sent.
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(1, position, record);
                    }

                }
            });

            mDelete_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(2, position, record);
                    }

                }
            });

            mCopy_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(3, position, record);
                    }

                }
            });

            mShare_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(4, position, record);
                    }

                }
            });
        }
    }

    /**
     * Implemented by the list's owner; id tells which of the four buttons was pressed.
     */
    public interface  iSelection {
        void onChildOptionClicked(int id, int position, Record record);
    }
}
