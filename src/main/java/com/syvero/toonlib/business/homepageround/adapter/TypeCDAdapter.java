package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;

/**
 * The apps of a two-column section, drawn as TypeEAdapter draws them.
 */
public class TypeCDAdapter extends TypeEAdapter {
    public TypeCDAdapter(Context context) {
        super(context);
    }
}
