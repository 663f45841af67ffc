package com.syvero.topline.listener;

/**
 * A tap in the header: the module type and what was tapped in it.
 */
public interface OnItemClickAPP {
    void onitemClick(String type, Object data);
}
