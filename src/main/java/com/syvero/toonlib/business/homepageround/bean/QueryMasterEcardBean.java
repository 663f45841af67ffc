/*
 * Holds one string, the virtual number, readable through its only getter; nothing here sets it.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class QueryMasterEcardBean implements Serializable {
    private String virtuaNumber;

    public String getVirtuaNumber() {
        return virtuaNumber;
    }
}
