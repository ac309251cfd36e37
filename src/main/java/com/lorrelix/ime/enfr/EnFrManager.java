/*
 * A singleton over the IS_FRENCH_ENABLED setting, read again on each call so that a change applies
 * at once.
 */
package com.lorrelix.ime.enfr;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;

/**
 * Whether French takes the place of English, read from the settings on each call.
 */
public class EnFrManager {

    private static final EnFrManager INSTANCE = new EnFrManager();

    public static EnFrManager getInstance() {
        return INSTANCE;
    }

    public boolean isFrenchEnabled() {
        // False when never written, so English keeps its place by default.
        return PrefUtils.getBoolean(BaseApp.appContext, "IS_FRENCH_ENABLED", false);
    }
}
