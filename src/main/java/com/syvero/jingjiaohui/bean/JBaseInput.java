package com.syvero.jingjiaohui.bean;

/**
 * 所有输入
 */
public class JBaseInput {
}
