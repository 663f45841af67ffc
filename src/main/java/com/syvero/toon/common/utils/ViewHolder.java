package com.syvero.toon.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view once and keeps it in the parent's tag for the next lookup.
 */
public final class ViewHolder {
    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> views = (SparseArray<View>) view.getTag(com.syvero.toon.R.id.view_holder_tag);
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(com.syvero.toon.R.id.view_holder_tag, views);
        }
        View child = views.get(id);
        if (child == null) {
            child = view.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
