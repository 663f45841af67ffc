/*
 * Generic abstract adapter base that adds nothing to BaseAdapter.
 */
package com.syvero.jingjiaohui.adapter;

import android.widget.BaseAdapter;

public abstract class JBaseAdapter<T> extends BaseAdapter {

}
