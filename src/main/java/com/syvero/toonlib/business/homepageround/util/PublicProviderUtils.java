package com.syvero.toonlib.business.homepageround.util;

import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The modules the home page reaches through their interfaces.
 */
public class PublicProviderUtils {
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public PublicProviderUtils() {
        providers.put(IAuthenticationProvider.class, new AuthenticationProvider());
    }

    /**
     * The module serving the interface, or null when the app holds none.
     */
    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
