package com.rentaria.net;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the fonts kept under assets, such as the icon font "fonts/fontawesome-webfont.ttf".
 */
public class FontManager {

    /**
     * Each call creates a new Typeface; font is a path under assets.
     */
    public static Typeface getTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
