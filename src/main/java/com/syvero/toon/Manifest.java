/*
 * Holds permission names as string constants, each built on the com.syvero.jingjiaohuitoon
 * application id, inside a nested permission class so code can reference them without typing the
 * strings.
 */
package com.syvero.toon;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.syvero.jingjiaohuitoon.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.syvero.jingjiaohuitoon.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.syvero.jingjiaohuitoon.permission.MIPUSH_RECEIVE";
    public static final String center = "com.syvero.jingjiaohuitoon.permission.service.center";
    public static final String jingjiaohuitoon = "getui.permission.GetuiService.com.syvero.jingjiaohuitoon";
  }
}
