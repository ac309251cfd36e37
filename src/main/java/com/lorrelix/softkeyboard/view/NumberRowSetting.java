/*
 * A singleton over the IS_ARABIC_DIGITS setting. It is false when never written and is read again
 * on each call, so a change applies at once.
 */
package com.lorrelix.softkeyboard.view;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * Whether the number row shows Arabic digits, read from the settings on each call.
 */
public class NumberRowSetting {

    private static final NumberRowSetting INSTANCE = new NumberRowSetting();

    public static NumberRowSetting getInstance() {
        return INSTANCE;
    }

    public boolean isArabicDigits() {
        return PrefUtils.getBoolean(BaseApp.appContext, "IS_ARABIC_DIGITS", false);
    }
}
