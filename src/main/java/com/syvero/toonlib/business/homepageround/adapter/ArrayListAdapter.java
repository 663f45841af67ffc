package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;

/**
 * The app's list adapter, for the home page's grids.
 */
public abstract class ArrayListAdapter<T> extends com.syvero.toon.adapter.ArrayListAdapter<T> {
    public ArrayListAdapter(Context context) {
        super(context);
    }
}
