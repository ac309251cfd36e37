/*
 * An immutable triple read directly by SkinManager.createStateListDrawable through its
 * package-private fields; there, the default value is a drawable resource id.
 */
package com.lorrelix.softkeyboard.skin;

/**
 * One state of a state-list icon: the skin image for those states, or the default value without it.
 */
public class StateIcon<T> {

    final int[] states;
    final String imageName;
    final T defaultValue;

    public StateIcon(int[] states, String imageName, T defaultValue) {
        this.states = states;
        this.imageName = imageName;
        this.defaultValue = defaultValue;
    }
}
