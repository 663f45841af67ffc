package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one object of a class for the whole app, and starts screens for a result.
 */
public class SpecialStartActivitiesUtil {
    private static final SpecialStartActivitiesUtil INSTANCE = new SpecialStartActivitiesUtil();
    private final Map<Class<?>, Object> objects = new HashMap<>();

    public static SpecialStartActivitiesUtil getInstance() {
        return INSTANCE;
    }

    public synchronized Object getCurrentVersionObj(Class<?> cls) {
        Object obj = objects.get(cls);
        if (obj == null) {
            try {
                obj = cls.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls.getName(), e);
            }
            objects.put(cls, obj);
        }
        return obj;
    }

    /**
     * Starts the screen cls with the bundle's values as its extras.
     */
    public void startActivityForResult(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }
}
