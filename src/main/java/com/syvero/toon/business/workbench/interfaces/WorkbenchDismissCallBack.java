package com.syvero.toon.business.workbench.interfaces;

/**
 * Handed on with a card page's loading; the pages here hide their own loading image
 * (setAnimationStatus), so it is told nothing.
 */
public interface WorkbenchDismissCallBack {
}
