/*
 * Carries the single toon code an e-card status query is keyed by.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class TNPQueryEcardStatusInput implements Serializable {
    private String toonCode;

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }
}
