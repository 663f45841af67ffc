package com.syvero.jingjiaohui.views;

import com.syvero.toon.common.base.BaseTitleActivity;

/**
 * @PackageName:com.syvero.jingjiaohui.views
 * @ClassName:JBaseActivity
 */
public abstract class JBaseActivity extends BaseTitleActivity {
}
