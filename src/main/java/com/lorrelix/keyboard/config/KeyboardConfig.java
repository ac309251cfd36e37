/*
 * A mutable value object for one keyboard, filled only through its Builder because the constructor
 * is private. Any field left unset keeps its default: an empty name and layout name, xml 0,
 * imeCode -1, one page and a width scale of 1. isAlwaysOn is derived from the number and symbol
 * flags.
 */
package com.lorrelix.keyboard.config;

import android.util.SparseIntArray;

/**
 * One keyboard of the input method: its name, layout XML and how it is shown. Made by newBuilder().
 */
public class KeyboardConfig {

    private String name = "";
    private String alias;
    private int xml;
    /**
     * Maps a mode to a layout XML and is filled by Builder.extraXml; if a mode is put twice, the
     * last XML wins.
     */
    private final SparseIntArray extraXml = new SparseIntArray();
    private int rowGap;
    private int pageCount = 1;
    private boolean numberKeyboard;
    private boolean symbolKeyboard;
    private float widthScale = 1f;
    /**
     * Stays -1 until Builder.imeCode is called.
     */
    private int imeCode = -1;
    private String layoutName = "";
    private boolean global;

    private KeyboardConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public int getXml() {
        return xml;
    }

    public int getImeCode() {
        return imeCode;
    }

    public String getLayoutName() {
        return layoutName;
    }

    /**
     * Number and symbol keyboards are always on.
     */
    public boolean isAlwaysOn() {
        return numberKeyboard || symbolKeyboard;
    }

    public boolean isGlobal() {
        return global;
    }

    /**
     * Each Builder owns exactly one config and edits it in place.
     */
    public static class Builder {

        /**
         * Created together with the builder, so every builder call writes straight into the object
         * that build() returns.
         */
        private final KeyboardConfig config = new KeyboardConfig();

        public Builder name(String name) {
            config.name = name;
            return this;
        }

        public Builder alias(String alias) {
            config.alias = alias;
            return this;
        }

        public Builder xml(int xml) {
            config.xml = xml;
            return this;
        }

        public Builder extraXml(int mode, int xml) {
            config.extraXml.put(mode, xml);
            return this;
        }

        public Builder rowGap(int rowGap) {
            config.rowGap = rowGap;
            return this;
        }

        public Builder pageCount(int pageCount) {
            config.pageCount = pageCount;
            return this;
        }

        public Builder numberKeyboard(boolean numberKeyboard) {
            config.numberKeyboard = numberKeyboard;
            return this;
        }

        public Builder symbolKeyboard(boolean symbolKeyboard) {
            config.symbolKeyboard = symbolKeyboard;
            return this;
        }

        public Builder widthScale(float widthScale) {
            config.widthScale = widthScale;
            return this;
        }

        public Builder imeCode(int imeCode) {
            config.imeCode = imeCode;
            return this;
        }

        public Builder layoutName(String layoutName) {
            config.layoutName = layoutName;
            return this;
        }

        public Builder global(boolean global) {
            config.global = global;
            return this;
        }

        public KeyboardConfig build() {
            // Returns the builder's own instance, not a copy, so later builder calls still change
            // it and a second build() gives the same object.
            return config;
        }
    }
}
