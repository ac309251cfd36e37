/*
 * Checks how ArabicKeyboardUtils builds the keyboard list from the stored settings and maps
 * language view ids, codes, names, labels and layouts. settings() commits all five values
 * together, so each case starts from a fully known state. The configs are rebuilt on every call,
 * so a settings change shows in the next assertion.
 */
package com.lorrelix.ime.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.badam.ime.KeyboardSwitches;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.qatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArabicKeyboardLanguageTest {

    /**
     * Keyboards found in every list; the spaces at both ends let it sit between two name:layout
     * pairs.
     */
    private static final String FIXED = " number:number symbolA:symbol_type_a symbolB:symbol_type_b"
            + " number_arabic:number_o symbolANormal:symbol_type_a_normal ";

    private final Context context = RuntimeEnvironment.getApplication();

    private void settings(boolean numberRow, int layoutType, boolean arabicDigits, boolean french, int globalCode) {
        // commit() writes synchronously, so the next build sees these values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("IS_NUMBER_ROW", numberRow).putInt("ARABIC_LAYOUT_TYPE", layoutType)
                .putBoolean("IS_ARABIC_DIGITS", arabicDigits).putBoolean("IS_FRENCH_ENABLED", french)
                .putInt("GLOBAL_IME_CODE", globalCode).commit();
    }

    /** Each config as name:layout, the layout being its XML's name less "keyboard_". */
    private String keyboards() {
        StringBuilder text = new StringBuilder();
        for (KeyboardConfig config : ArabicKeyboardUtils.buildKeyboardConfigs(context)) {
            text.append(config.getName());
            // A config with xml 0, such as handwrite, is shown as a bare name.
            if (config.getXml() != 0) {
                // substring(9) drops the nine-character prefix keyboard_; for example,
                // keyboard_arabic_dual gives arabic_dual.
                text.append(':').append(context.getResources().getResourceEntryName(config.getXml()).substring(9));
            }
            text.append(' ');
        }
        // Drops the trailing space left by the last entry.
        return text.toString().trim();
    }

    private KeyboardConfig config(String name) {
        List<KeyboardConfig> configs = ArabicKeyboardUtils.buildKeyboardConfigs(context);
        // get() throws NoSuchElementException when no config has the name.
        return configs.stream().filter(config -> config.getName().equals(name)).findFirst().get();
    }

    @Test
    public void keyboardListFollowsTheSettings() {
        // No number row, layout 0, English and no global language give only the fixed keyboards
        // between arabic/english and handwrite.
        settings(false, 0, false, false, -1);
        assertEquals("arabic:arabic english:english" + FIXED + "handwrite", keyboards());
        // A number row with layout 1 and Arabic digits gives arabic_10_with_row_ar, and French
        // replaces English. Code 7 adds Uzbek's row layout and then its extra uzbek_cyrillic,
        // which has no row variant.
        settings(true, 1, true, true, 7);
        assertEquals("arabic:arabic_10_with_row_ar french:french_with_row" + FIXED
                + "uzbek:uzbek_with_row uzbek_cyrillic:uzbek_cyrillic handwrite", keyboards());
        // Layout 2 gives arabic_dual with no row suffix, while English and the global Kazakh
        // keyboard take their row layouts.
        settings(true, 2, false, false, 14);
        assertEquals("arabic:arabic_dual english:english_with_row" + FIXED + "kazakh:kazakh_with_row handwrite",
                keyboards());
        // Layout 4 without the row gives arabic_no_dot and the plain global layout.
        settings(false, 4, false, false, 14);
        assertEquals("arabic:arabic_no_dot english:english" + FIXED + "kazakh:kazakh handwrite", keyboards());
    }

    @Test
    public void languageButtonsAndCodesMapBothWays() {
        settings(false, 0, false, false, -1);
        // With French off, language_1 is code 2 and language_2 is code 13.
        assertEquals(2, ArabicKeyboardUtils.mapLanguageIdToImeCode(R.id.language_1));
        assertEquals(13, ArabicKeyboardUtils.mapLanguageIdToImeCode(R.id.language_2));
        // With no global language selected, the global button falls back to 13, the same code as
        // language_2.
        assertEquals(13, ArabicKeyboardUtils.mapLanguageIdToImeCode(R.id.language_global));
        assertEquals(R.id.language_1, ArabicKeyboardUtils.imeCodeToViewId(2));
        assertEquals(R.id.language_2, ArabicKeyboardUtils.imeCodeToViewId(ArabicKeyboardUtils.getDefaultImeCode()));
        assertEquals(R.id.language_2, ArabicKeyboardUtils.getDefaultLanguageViewId());
        assertEquals(R.id.language_global, ArabicKeyboardUtils.imeCodeToViewId(7));
        // An unknown code has no view and gives 0.
        assertEquals(0, ArabicKeyboardUtils.imeCodeToViewId(99));
        settings(false, 0, false, true, 14);
        // French turns language_1 into 15, and the selected global code 14 becomes the global
        // button's code.
        assertEquals(15, ArabicKeyboardUtils.mapLanguageIdToImeCode(R.id.language_1));
        assertEquals(R.id.language_1, ArabicKeyboardUtils.imeCodeToViewId(15));
        assertEquals(14, ArabicKeyboardUtils.mapLanguageIdToImeCode(R.id.language_global));
    }

    @Test
    public void codesGiveNamesLabelsAndLayouts() {
        settings(false, 0, false, false, -1);
        assertEquals("french", ArabicKeyboardUtils.imeCodeToLanguage(15));
        assertEquals("uzbek", ArabicKeyboardUtils.imeCodeToLanguage(7));
        // An unknown code gives the default language's name.
        assertEquals(ArabicKeyboardUtils.getDefaultLanguage(), ArabicKeyboardUtils.imeCodeToLanguage(99));
        assertEquals("English", ArabicKeyboardUtils.imeCodeToLabel(2));
        assertEquals("Arabic", ArabicKeyboardUtils.imeCodeToLabel(13));
        // A global code has an empty label.
        assertEquals("", ArabicKeyboardUtils.imeCodeToLabel(7));
        assertEquals("arabic", ArabicKeyboardUtils.imeCodeToLayoutName(13));
        assertEquals("russian", ArabicKeyboardUtils.imeCodeToLayoutName(6));
        // Code 99 gives an empty layout name while no global language is selected.
        assertEquals("", ArabicKeyboardUtils.imeCodeToLayoutName(99));
        settings(false, 4, false, false, 14);
        // With layout 4 and global code 14, code 0 gives arabicNodot and the unknown 99 gives
        // kzlatin2.
        assertEquals("arabicNodot", ArabicKeyboardUtils.imeCodeToLayoutName(0));
        assertEquals("kzlatin2", ArabicKeyboardUtils.imeCodeToLayoutName(99));
    }

    @Test
    public void nextCodeCyclesArabicAndEnglishOrFrench() {
        settings(false, 0, false, false, 7);
        // Arabic 13 and English 2 lead to each other, and the global code 7 goes back to Arabic.
        assertEquals(2, ArabicKeyboardUtils.getNextImeCode(13, false));
        assertEquals(13, ArabicKeyboardUtils.getNextImeCode(2, true));
        assertEquals(13, ArabicKeyboardUtils.getNextImeCode(7, false));
        settings(false, 0, false, true, 7);
        // With French on, code 15 takes English's place in the cycle.
        assertEquals(15, ArabicKeyboardUtils.getNextImeCode(13, false));
        assertEquals(13, ArabicKeyboardUtils.getNextImeCode(15, false));
    }

    @Test
    public void keyboardsAreEnabledByTheirSwitch() {
        settings(false, 0, false, false, 7);
        // The switches are static, so the changes here reach every later test in the process.
        KeyboardSwitches.globalLanguageEnabled = false;
        KeyboardSwitches.arabicEnabled = true;
        KeyboardSwitches.defaultEnabled = false;
        // number is always on, whatever the switches say.
        assertTrue(ArabicKeyboardUtils.isKeyboardEnabled(config("number")));
        // uzbek is a global config, so it follows globalLanguageEnabled.
        assertFalse(ArabicKeyboardUtils.isKeyboardEnabled(config("uzbek")));
        assertTrue(ArabicKeyboardUtils.isKeyboardEnabled(config("arabic")));
        // english follows defaultEnabled, and passing true does not override a switch that is off.
        assertFalse(ArabicKeyboardUtils.isKeyboardEnabledWithDefault(config("english"), true));
        // Turns every switch back on, its starting value, so later tests see the defaults.
        KeyboardSwitches.globalLanguageEnabled = KeyboardSwitches.arabicEnabled = KeyboardSwitches.defaultEnabled = true;
    }

    @Test
    public void areaConstants() {
        // Fixed answers: the keyboard is always available and the panel height is 166.
        assertTrue(ArabicKeyboardUtils.isAlwaysAvailable());
        assertEquals(166, ArabicKeyboardUtils.getPanelHeight());
    }
}
