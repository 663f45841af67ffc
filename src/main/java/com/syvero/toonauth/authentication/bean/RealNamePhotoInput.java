/*
 * A photo to upload for real-name use and the toon number of its owner.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class RealNamePhotoInput implements Serializable {
    private String photo;
    private String toonNo;

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
