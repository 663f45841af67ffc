package com.syvero.bjt.biz.wifibeijing.bean;

/**
 * The request for a temporary token; the server knows the user by his person token.
 */
public class TokenOutPut {
}
