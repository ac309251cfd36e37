/*
 * An immutable holder for one key's fore icon name from skin.json; the name is null when the entry
 * has none.
 */
package com.lorrelix.softkeyboard.skin;

/**
 * What a skin says of one key.
 */
public class KeyInfo {

    private final String foreIconName;

    public KeyInfo(String foreIconName) {
        this.foreIconName = foreIconName;
    }

    public String getForeIconName() {
        return foreIconName;
    }
}
