package com.syvero.jingjiaohui.utils;

/**
 * @PackageName:com.syvero.jingjiaohui.utils
 * @ClassName:JUtils
 */
public class JUtils {

}
