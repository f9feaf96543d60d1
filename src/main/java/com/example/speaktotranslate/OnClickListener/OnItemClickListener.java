/*
 * Declares item callbacks: a click with position and option, an expand change, and a sentence tap.
 */
package com.example.speaktotranslate.OnClickListener;

public interface OnItemClickListener {
    public void onClick(int position, int option) ;
    public void onExpandChanged(int position, boolean expanded) ;
    public void onSentenceClicked(String sentence);
}
