package com.syvero.jingjiaohui.bean;

import java.io.Serializable;

/**
 * 所有输出
 */
public class JBaseOutput implements Serializable {
}
