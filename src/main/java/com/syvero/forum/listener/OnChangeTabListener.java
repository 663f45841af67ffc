package com.syvero.forum.listener;

/**
 * Asks the page's host to show the tab at a position.
 */
public interface OnChangeTabListener {
    void changeTo(int position);
}
