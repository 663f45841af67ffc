/*
 * Carries only what JBaseInput holds and declares no fields.
 */
package com.syvero.jingjiaohui.bean;

public class JGetSearchOrgExhibitorsUserInput extends JBaseInput {
}
