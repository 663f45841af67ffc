package com.syvero.toon.business.workbench.router;

import android.app.Activity;

/**
 * The door guard; this edition holds no door guard module, so there is nothing to open.
 */
public class DoorguardModuleRouter {

    public void openDoorGuard(Activity activity) {
    }
}
