/*
 * Serializable input with no fields, whose checkData always returns true.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class UserActiveGuideInput implements Serializable {

    public boolean checkData(){
        return true;
    }
}
