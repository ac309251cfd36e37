/*
 * Package-private state that SkinManager.loadSkin fills before the skin becomes current; a null
 * folder means the skin has no images.
 */
package com.lorrelix.softkeyboard.skin;

import android.graphics.Color;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A keyboard skin: the folder of its images (none for the built-in skin) and its settings.
 */
public class Skin {

    final File folder;
    boolean custom;
    /**
     * Black unless skin.json gives keyTextColor.
     */
    int keyTextColor = Color.BLACK;
    final Map<String, KeyInfo> keyInfoMap = new HashMap<>();

    Skin(File folder) {
        this.folder = folder;
    }

    public int getKeyTextColor() {
        return keyTextColor;
    }
}
