package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs one route of a mirror: the method under route_METHOD, its arguments taken from the call's
 * parameters by the names under route_AGRS, the call's promise for a VPromise parameter.
 */
final class ModuleDelegater {
    private ModuleDelegater() {
    }

    static void invoke(String router, ParamsWrapper params, Object original, HashMap<String, Object> mapping) throws Exception {
        Method method = (Method) mapping.get(router + "_METHOD");
        if (method == null) {
            throw new NoSuchMethodException(router);
        }
        String agrs = (String) mapping.get(router + "_AGRS");
        String[] names = agrs.isEmpty() ? new String[0] : agrs.split(",");
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == VPromise.class) {
                args[i] = params.getPromise();
                continue;
            }
            args[i] = params.get(names[i]);
            if (args[i] == null && types[i].isPrimitive()) {
                // a missing int or boolean becomes 0 or false
                args[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
        }
        params.setValue(method.invoke(original, args));
    }
}
