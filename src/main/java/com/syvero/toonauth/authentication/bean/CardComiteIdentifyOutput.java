package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the toon card's SMS code check; the app passes it through as a whole.
 */
public class CardComiteIdentifyOutput implements Serializable {
}
