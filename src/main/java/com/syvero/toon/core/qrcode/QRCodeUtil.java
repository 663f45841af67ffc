/*
 * Encodes text as a QR code with ZXing, paints its modules into a black-and-white bitmap and can
 * stamp a logo in the centre, returning the result as a drawable.
 */
package com.syvero.toon.core.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * QR code images.
 */
public final class QRCodeUtil {
    private static final int DEFAULT_SIZE = 600;

    private QRCodeUtil() {
    }

    /**
     * The QR code of content, size pixels square (0: the default size), with logo in its middle
     * when one is given; null when the content cannot be encoded.
     */
    public static Drawable getQrcodeBitmap(String content, int size, Bitmap logo) {
        // A size of 0 or below falls back to 600, so size -5 gives a 600 by 600 image.
        int side = size > 0 ? size : DEFAULT_SIZE;
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // One ARGB int per pixel, row by row: pixel (x, y) sits at y * side + x, so with side 600,
        // (10, 2) is index 1210.
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap made from an int array is immutable, and a Canvas needs a mutable one,
            // hence the copy.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Centred by offsets: a 100-pixel logo on 600 starts at 250; a logo wider than the
            // code gets a negative offset and is clipped.
            new Canvas(bitmap).drawBitmap(logo, (side - logo.getWidth()) / 2f, (side - logo.getHeight()) / 2f, null);
        }
        return new BitmapDrawable(AppContextUtils.getAppContext().getResources(), bitmap);
    }
}
