/*
 * Has no members of its own, so an instance carries nothing.
 */
package com.syvero.jingjiaohui.bean;

public class JUserQueryUserStateOutput {
}
