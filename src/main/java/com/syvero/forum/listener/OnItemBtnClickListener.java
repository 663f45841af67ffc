package com.syvero.forum.listener;

/**
 * Hears a tap on the button of a list row, with the row's item.
 */
public interface OnItemBtnClickListener {
    void onClick(Object obj);
}
