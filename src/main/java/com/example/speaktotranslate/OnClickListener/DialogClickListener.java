/*
 * Declares three no-argument callbacks for a dialog's OK, cancel and rate-us actions.
 */
package com.example.speaktotranslate.OnClickListener;

public interface DialogClickListener {
    public void okClick() ;
    public void cancelClick() ;
    public void rateUsClick();
}
