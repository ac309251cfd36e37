/*
 * A Robolectric run that walks through the input method's flow in order: write settings, build the
 * keyboard list, open the Arabic keyboard on a send-action editor, fill the language bar, then
 * press each language button. Key icons are checked by object identity before and after the editor
 * starts, so any replacement shows up. Everything reads the settings committed at the start, so
 * changing them changes the whole printout.
 */
package com.lorrelix.ime.area;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;

import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.SoftKeyboard;
import com.lorrelix.softkeyboard.qatar.R;
import com.lorrelix.view.common.LanguageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The caller's part, as the input method does it: `mvn -q test -Dtest=ArabicKeyboardExample`.
 * It prints what the helpers give and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ArabicKeyboardExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The settings screen: number row on, the 10-key Arabic layout, French, Uzbek as global language.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("IS_NUMBER_ROW", true).putInt("ARABIC_LAYOUT_TYPE", 1)
                .putBoolean("IS_FRENCH_ENABLED", true).putInt("GLOBAL_IME_CODE", 7).commit();

        // Built only after the commit, because the list depends on the settings.
        List<KeyboardConfig> configs = ArabicKeyboardUtils.buildKeyboardConfigs(context);
        System.out.println("Keyboards:");
        for (KeyboardConfig config : configs) {
            // A config with xml 0, such as handwrite, prints only its name.
            System.out.println("  " + config.getName() + (config.getXml() == 0 ? ""
                    : " (" + context.getResources().getResourceEntryName(config.getXml()) + ")")
                    + (ArabicKeyboardUtils.isKeyboardEnabled(config) ? "" : " off"));
        }

        // The first config is the Arabic keyboard, the order the language tests check.
        SoftKeyboard arabic = new SoftKeyboard(context, configs.get(0));
        // Takes the layout's first two keys to be delete and enter.
        Keyboard.Key delete = arabic.getKeys().get(0);
        Keyboard.Key enter = arabic.getKeys().get(1);
        // Kept so the print can compare object identity: any new icon object is reported as
        // mirrored.
        Drawable deleteIcon = delete.icon;
        Drawable enterIcon = enter.icon;
        EditorInfo editor = new EditorInfo();
        editor.imeOptions = EditorInfo.IME_ACTION_SEND;
        ArabicKeyboardUtils.onEditorStarted(arabic, editor);
        System.out.println("Editor started on '" + arabic.getKeyboardType() + "': delete icon "
                + (delete.icon != deleteIcon ? "mirrored" : "kept") + ", enter icon "
                + (enter.icon != enterIcon ? "mirrored" : "kept"));

        LanguageButton[] buttons = {new LanguageButton(context), new LanguageButton(context),
                new LanguageButton(context), new LanguageButton(context)};
        // The visibility values print as the View constants, for example 0 for VISIBLE and 4 for
        // INVISIBLE.
        ArabicKeyboardUtils.setLanguageButtons(context, buttons[0], buttons[1], buttons[2], buttons[3]);
        System.out.println("Language bar: " + (buttons[0].getDrawable() != null) + " "
                + (buttons[1].getDrawable() != null) + ", buttons 3 and 4 visibility "
                + buttons[2].getVisibility() + " " + buttons[3].getVisibility());

        int[] pressed = {R.id.language_1, R.id.language_2, R.id.language_global};
        String[] names = {"language_1", "language_2", "language_global"};
        for (int i = 0; i < pressed.length; i++) {
            // Each pressed view id becomes a code, and that code is traced through every lookup;
            // the next code is asked for with false, as in the cycle test.
            int code = ArabicKeyboardUtils.mapLanguageIdToImeCode(pressed[i]);
            System.out.println("Press " + names[i] + ": code " + code + ", "
                    + ArabicKeyboardUtils.imeCodeToLanguage(code) + ", label '"
                    + ArabicKeyboardUtils.imeCodeToLabel(code) + "', layout "
                    + ArabicKeyboardUtils.imeCodeToLayoutName(code) + ", next code "
                    + ArabicKeyboardUtils.getNextImeCode(code, false));
        }
    }
}
