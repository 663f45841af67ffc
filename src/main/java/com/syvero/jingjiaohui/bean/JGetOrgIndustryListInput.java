/*
 * Declares nothing beyond what JBaseInput holds.
 */
package com.syvero.jingjiaohui.bean;

public class JGetOrgIndustryListInput extends JBaseInput {
}
