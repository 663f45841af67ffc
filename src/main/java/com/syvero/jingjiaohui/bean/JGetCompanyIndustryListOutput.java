package com.syvero.jingjiaohui.bean;

import java.io.Serializable;

/**
 * A company type a new user chooses from.
 */
public class JGetCompanyIndustryListOutput implements Serializable {
    private String industryId;
    private String industryName;

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }
}
