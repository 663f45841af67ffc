package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the toon card holder's check; the app passes it through as a whole.
 */
public class CardStartSendCode implements Serializable {
}
