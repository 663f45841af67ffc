package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the bank-card certification and of its SMS code; the app passes it through as a whole.
 */
public class SubmitBankCertInfoOutput implements Serializable {
}
