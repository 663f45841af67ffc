package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;

/**
 * The apps of a one-column section, drawn as TypeOAdapter draws them.
 */
public class TypeFAdapter extends TypeOAdapter {
    public TypeFAdapter(Context context) {
        super(context);
    }
}
