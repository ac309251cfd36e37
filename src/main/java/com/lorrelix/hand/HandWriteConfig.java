/*
 * A singleton that appends one handwriting config to a list the caller owns.
 */
package com.lorrelix.hand;

import com.lorrelix.keyboard.config.KeyboardConfig;

import java.util.List;

/**
 * The handwriting keyboards that go at the end of the keyboard list.
 */
public class HandWriteConfig {

    public static final HandWriteConfig INSTANCE = new HandWriteConfig();

    public void addHandWriteKeyboards(List<KeyboardConfig> configs) {
        // No XML is set, so getXml() is 0, and the code that prints layouts shows only the name.
        configs.add(KeyboardConfig.newBuilder().name("handwrite").build());
    }
}
