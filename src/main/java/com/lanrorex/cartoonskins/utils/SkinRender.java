package com.lanrorex.cartoonskins.utils;

import android.graphics.Bitmap;

public class SkinRender {

    /**
     * True for a skin with the classic 4-pixel-wide arms, false for a slim (3-pixel) one. In the
     * 64x64 layout a slim skin leaves the right arm's last back column (x 54-55, y 20-31)
     * transparent; a 64x32 skin is always classic.
     */
    public static boolean isSteveSkin(Bitmap skin) {
        if (skin.getHeight() == 32) {
            return true;
        }
        for (int x = 54; x <= 55; x++) {
            for (int y = 20; y <= 31; y++) {
                if (skin.getPixel(x, y) >>> 24 != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
