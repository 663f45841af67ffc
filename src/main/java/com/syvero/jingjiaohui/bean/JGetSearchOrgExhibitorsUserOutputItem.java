/*
 * Declares no fields, so it holds no data of its own.
 */
package com.syvero.jingjiaohui.bean;

public class JGetSearchOrgExhibitorsUserOutputItem {
}
