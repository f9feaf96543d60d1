/*
 * Declares dialog callbacks for OK, cancel and choosing an option passed as an int.
 */
package com.example.speaktotranslate.OnClickListener;

public interface OptionDialogClickListener {
    public void okClick() ;
    public void cancelClick() ;
    public void optionSelect(int language);
}
