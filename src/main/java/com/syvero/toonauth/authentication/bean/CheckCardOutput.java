package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of an identity check; the app passes it through as a whole.
 */
public class CheckCardOutput implements Serializable {
}
