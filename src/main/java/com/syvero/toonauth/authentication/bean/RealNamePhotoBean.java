package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the real-name photo upload; the app passes it through as a whole.
 */
public class RealNamePhotoBean implements Serializable {
}
