package com.syvero.toon.common.utils.skin;

import android.content.res.Resources;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * The skin's colours by their names. The app carries one skin: its own colour resources.
 */
public class SkinResourcesManager {
    private static final SkinResourcesManager INSTANCE = new SkinResourcesManager();

    public static SkinResourcesManager getInstance() {
        return INSTANCE;
    }

    public int getColor(String key) {
        Resources resources = AppContextUtils.getAppContext().getResources();
        return resources.getColor(resources.getIdentifier(key, "color", AppContextUtils.getAppContext().getPackageName()));
    }
}
