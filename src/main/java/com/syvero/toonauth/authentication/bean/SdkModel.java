package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * One of the face-check SDKs the audit offers; the app passes it through as a whole.
 */
public class SdkModel implements Serializable {
}
