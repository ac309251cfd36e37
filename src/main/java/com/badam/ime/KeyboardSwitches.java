/*
 * Process-wide mutable switches, one each for the global-language, Arabic and default keyboards.
 */
package com.badam.ime;

/**
 * Which kinds of keyboard the user has switched on; all on until the app sets them.
 */
public class KeyboardSwitches {

    public static boolean globalLanguageEnabled = true;
    public static boolean arabicEnabled = true;
    public static boolean defaultEnabled = true;
}
