package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of a security password check; the app passes it through as a whole.
 */
public class ValidPasswordOutput implements Serializable {
}
