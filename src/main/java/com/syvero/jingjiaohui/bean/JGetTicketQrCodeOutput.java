/*
 * Holds a single qrData string, with a getter and no setter.
 */
package com.syvero.jingjiaohui.bean;

public class JGetTicketQrCodeOutput {
    private String qrData;

    public String getQrData() {
        return qrData;
    }
}
