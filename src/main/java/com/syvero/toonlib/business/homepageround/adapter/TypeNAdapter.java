package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;

/**
 * The apps of a horizontal section, drawn as TypeEAdapter draws them.
 */
public class TypeNAdapter extends TypeEAdapter {
    public TypeNAdapter(Context context) {
        super(context);
    }
}
