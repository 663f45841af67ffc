/*
 * Carries a phone value and a timestamp, both held as strings, through setters only; the class
 * offers no getters for them.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class HomePageRequest implements Serializable {
    private String uphone;
    private String timeStamp;

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
