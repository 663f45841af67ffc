package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the bank-card checks; the app passes it through as a whole.
 */
public class CheckBankInfoOutput implements Serializable {
}
