/*
 * Request parameter holding the toon number for a user state query.
 */
package com.syvero.jingjiaohui.bean;

public class JUserQueryUserStateInput extends JBaseInput{
    private String toonNO;

    public String getToonNO() {
        return toonNO;
    }

    public void setToonNO(String toonNO) {
        this.toonNO = toonNO;
    }
}
