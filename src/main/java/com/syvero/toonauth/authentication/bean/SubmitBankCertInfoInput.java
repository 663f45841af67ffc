package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request of the bank-card certification; the app passes it through as a whole.
 */
public class SubmitBankCertInfoInput implements Serializable {
}
