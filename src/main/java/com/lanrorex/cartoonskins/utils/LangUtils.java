package com.lanrorex.cartoonskins.utils;

import java.util.Locale;

public class LangUtils {

    /**
     * True when the device's language is Russian.
     */
    public static boolean isRus() {
        return "ru".equals(Locale.getDefault().getLanguage());
    }
}
