package com.syvero.customization;

public final class R {
    /**
     * 存放string id的地方
     */
    public static final class string {
        public static final int app_name=0x7f0900d1;
    }
}
