/*
 * Declares no fields or methods, so it carries no data.
 */
package com.syvero.jingjiaohui.bean;

public class JCompanySearchBean {
}
