package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of an SMS code check; the app passes it through as a whole.
 */
public class ValidSmsOutput implements Serializable {
}
