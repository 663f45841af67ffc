package com.syvero.toon.core.utils.toonimageloader;

/**
 * How far an image is scaled down while decoded: NONE keeps its size, EXACTLY fits it to the view.
 */
public enum ToonImageScaleType {
    NONE, EXACTLY
}
