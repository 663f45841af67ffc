package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request of the SMS code sent to the bank card's mobile; the app passes it through as a whole.
 */
public class SendSmsCodeToBankMobileInput implements Serializable {
}
