package com.syvero.toonauth.authentication.utils;

import com.syvero.toon.common.utils.EncryptUtil;

public final class SHA256Utils {
    private SHA256Utils() {
    }

    /**
     * The SHA-256 of the text's UTF-8 bytes, in lower-case hex.
     */
    public static String getSHA256Str(String text) {
        return EncryptUtil.digestHex("SHA-256", text);
    }
}
