/*
 * Request parameter holding the toon number for a ticket QR code lookup.
 */
package com.syvero.jingjiaohui.bean;

public class JGetTicketQrCodeInput {
    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
