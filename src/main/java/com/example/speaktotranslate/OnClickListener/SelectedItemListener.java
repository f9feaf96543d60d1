/*
 * Single callback reporting whether a Record is selected, together with its list position.
 */
package com.example.speaktotranslate.OnClickListener;

import com.example.speaktotranslate.model.Record;

public interface SelectedItemListener {
    public void selectedItem(boolean isSelected, int positon, Record record);
}
