package com.syvero.relationship.bean;

/**
 * What an invitation shares, in the share panel's form.
 */
public class ShareBean extends com.syvero.toon.business.qrcode.bean.ShareBean {
}
