package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of a face check; the app passes it through as a whole.
 */
public class FaceCheckOutput implements Serializable {
}
