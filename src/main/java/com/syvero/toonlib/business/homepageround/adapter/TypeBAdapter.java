package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;

/**
 * The apps of a two-column section, drawn as TypePAdapter draws them.
 */
public class TypeBAdapter extends TypePAdapter {
    public TypeBAdapter(Context context) {
        super(context);
    }
}
