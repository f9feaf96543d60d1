package com.example.speaktotranslate.OnClickListener;

/**
 * Item click callbacks; each variant carries a different payload for the clicked item.
 */
public interface OnItemClickListener {
    public void onClick(int position, int text) ;
    public void onClick1(int position, boolean isSelect) ;
    public void onClick2(String text);
}
