package com.syvero.toon.citycore.provider;

/**
 * An H5 app to open for the signed-in user: its address.
 */
public class OpenAuthAppInfo {
    public String url;
}
