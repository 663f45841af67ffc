package com.syvero.user.common.tnp;

/**
 * A row of the settings or about list: its id (what a tap does), name and the text at its
 * right.
 */
public class TNPUserCommonSettingItem {
    private int id;
    private String name;
    private boolean show;
    private String rightText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
