package com.syvero.toon.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtil {
    private EncryptUtil() {
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes, as hex.
     */
    public static String getMD5String(String text) {
        return digestHex("MD5", text);
    }

    /**
     * The digest of the text's UTF-8 bytes by the algorithm, in lower-case hex.
     */
    public static String digestHex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
