/*
 * Serializable holder for four separately named HomepageRollBean slots, each with a plain getter
 * and setter. Any slot never set stays null, so readers must check each one.
 */
package com.syvero.toonlib.business.homepageround.bean;

import java.io.Serializable;

public class ToplineTwoBean implements Serializable{
    /**
     * The slots are fields rather than a list, so adding a fifth needs a new field and accessor
     * pair.
     */
    private HomepageRollBean topline1;
    private HomepageRollBean topline2;
    private HomepageRollBean topline3;
    private HomepageRollBean topline4;

    public HomepageRollBean getTopline1() {
        return topline1;
    }

    public void setTopline1(HomepageRollBean topline1) {
        this.topline1 = topline1;
    }

    public HomepageRollBean getTopline2() {
        return topline2;
    }

    public void setTopline2(HomepageRollBean topline2) {
        this.topline2 = topline2;
    }

    public HomepageRollBean getTopline3() {
        return topline3;
    }

    public void setTopline3(HomepageRollBean topline3) {
        this.topline3 = topline3;
    }

    public HomepageRollBean getTopline4() {
        return topline4;
    }

    public void setTopline4(HomepageRollBean topline4) {
        this.topline4 = topline4;
    }
}
