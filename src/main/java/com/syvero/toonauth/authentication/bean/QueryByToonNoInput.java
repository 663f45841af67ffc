/*
 * Asks for a user's card by toon number and e-card type code; both fields start null until set.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class QueryByToonNoInput implements Serializable {
    private String toonNo;
    private String ecardTypeCode;

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }
}
