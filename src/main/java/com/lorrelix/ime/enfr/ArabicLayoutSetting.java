/*
 * A singleton over the ARABIC_LAYOUT_TYPE setting that caches nothing, so a settings change shows
 * on the next call.
 */
package com.lorrelix.ime.enfr;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * The Arabic layout the user chose: type 0 to 4, read from the settings on each call.
 */
public class ArabicLayoutSetting {

    private static final ArabicLayoutSetting INSTANCE = new ArabicLayoutSetting();

    public static ArabicLayoutSetting getInstance() {
        return INSTANCE;
    }

    public int getLayoutType() {
        // Gives 0 when the setting was never written.
        return PrefUtils.getInt(BaseApp.appContext, "ARABIC_LAYOUT_TYPE", 0);
    }

    /**
     * Type 4 is the layout without dots (keyboard_arabic_no_dot).
     */
    public boolean isNoDotLayout() {
        return getLayoutType() == 4;
    }
}
