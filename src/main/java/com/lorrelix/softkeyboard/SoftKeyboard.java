/*
 * Loads a Keyboard from the config's layout XML and keeps the config's name as its type. The icon
 * setters replace the icon on every key whose first code matches; with no matching key they change
 * nothing.
 */
package com.lorrelix.softkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

import com.lorrelix.keyboard.config.KeyboardConfig;

/**
 * A keyboard loaded from a KeyboardConfig's XML; its type is the config's name.
 */
public class SoftKeyboard extends Keyboard {

    private final String keyboardType;

    public SoftKeyboard(Context context, KeyboardConfig config) {
        super(context, config.getXml());
        keyboardType = config.getName();
    }

    public String getKeyboardType() {
        return keyboardType;
    }

    public void setDeleteIcon(Drawable icon) {
        // Only keys whose first code is -5 get this icon.
        setKeyIcon(-5, icon);
    }

    public void setEnterIcon(Drawable icon) {
        setKeyIcon(10, icon);
    }

    private void setKeyIcon(int code, Drawable icon) {
        for (Key key : getKeys()) {
            // Only the first code counts, so a key that lists the code in a later position keeps
            // its icon.
            if (key.codes[0] == code) {
                key.icon = icon;
            }
        }
    }
}
