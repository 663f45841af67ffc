/*
 * Carries one toon code string, which it exposes only through a setter.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class QueryMasterEcardInput implements Serializable {
    private String toonCode;

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }
}
