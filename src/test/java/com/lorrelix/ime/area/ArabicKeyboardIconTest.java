/*
 * Pixel-level tests of the Arabic keyboard icons, run under Robolectric with native graphics so
 * that bitmaps hold real pixels. Each skin is a temporary folder holding skin.json and 2x1 PNGs
 * and is loaded into the static SkinManager. Each test then compares a key's icon object or its
 * drawn pixels. Mirroring shows through leftGreen's asymmetry: green at x 0 means the image was
 * taken as is, and green at x 1 means it was flipped.
 */
package com.lorrelix.ime.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.SoftKeyboard;
import com.lorrelix.softkeyboard.qatar.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.view.common.LanguageButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArabicKeyboardIconTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void defaultSkin() throws Exception {
        // SkinManager's state is static, so resetting to the built-in skin with tinted icons keeps
        // one test's skin out of the next.
        SkinManager.loadSkin(null);
    }

    /** A 2x1 image, green on the left and clear on the right. */
    private static Bitmap leftGreen() {
        // A new ARGB_8888 bitmap starts fully transparent, so pixel 1 reads 0.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.GREEN);
        return bitmap;
    }

    /** A skin folder with skin.json and the named images, each leftGreen(). */
    private File skin(String json, String... images) throws Exception {
        File skin = folder.newFolder();
        // The images written next are named the way SkinManager looks them up.
        Files.write(new File(skin, "skin.json").toPath(), json.getBytes("UTF-8"));
        for (String image : images) {
            try (FileOutputStream out = new FileOutputStream(new File(skin, image))) {
                // PNG keeps pixel 1 transparent, and the quality value is ignored for PNG.
                leftGreen().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return skin;
    }

    private SoftKeyboard keyboard(String name) {
        // Uses the configs for whatever settings are stored; the first config with the name wins.
        for (KeyboardConfig config : ArabicKeyboardUtils.buildKeyboardConfigs(context)) {
            if (config.getName().equals(name)) {
                return new SoftKeyboard(context, config);
            }
        }
        // Fails the test with the name when no config matches.
        throw new AssertionError(name);
    }

    private static Drawable icon(SoftKeyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            // The same first-code rule that SoftKeyboard's icon setters use, so this finds the key
            // they change.
            if (key.codes[0] == code) {
                return key.icon;
            }
        }
        throw new AssertionError(code);
    }

    private static Bitmap draw(Drawable drawable) {
        // Needs a positive intrinsic size, so a drawable without one, such as a ColorDrawable,
        // cannot be drawn here.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        // Without bounds the drawable would draw into an empty rectangle.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The icon is the resource image flipped left to right, in the colour given. */
    private void assertMirroredIn(int color, int resource, Drawable icon) {
        // Drawn at its intrinsic size, which the icon must match.
        Bitmap expected = draw(context.getDrawable(resource));
        Bitmap actual = draw(icon);
        int width = expected.getWidth();
        assertEquals(width, actual.getWidth());
        for (int y = 0; y < expected.getHeight(); y++) {
            for (int x = 0; x < width; x++) {
                // Reads the expected image at column width-1-x, which is the left-to-right flip of
                // x.
                int alpha = Color.alpha(expected.getPixel(width - 1 - x, y));
                // Only alpha comes from the resource and the rest comes from color. & binds before
                // |, so with BLACK the colour bits are 0, and a pixel of alpha 0x80 must read
                // 0x80000000. A fully clear pixel must read 0.
                assertEquals(alpha == 0 ? 0 : alpha << 24 | color & 0xFFFFFF, actual.getPixel(x, y));
            }
        }
    }

    @Test
    public void editorStartGivesArabicKeyboardsMirroredTintedIcons() {
        SoftKeyboard arabic = keyboard("arabic");
        SoftKeyboard english = keyboard("english");
        // Taken before the editor starts, to prove that the English icon object stays the same.
        Drawable englishDelete = icon(english, -5);
        ArabicKeyboardUtils.onEditorStarted(arabic, new EditorInfo());
        ArabicKeyboardUtils.onEditorStarted(english, new EditorInfo());
        // The built-in skin has no images, so both Arabic icons come from resources, flipped and
        // tinted black.
        assertMirroredIn(Color.BLACK, R.drawable.sym_keyboard_delete_before, icon(arabic, -5));
        assertMirroredIn(Color.BLACK, R.drawable.sym_keyboard_return, icon(arabic, 10));
        assertSame(englishDelete, icon(english, -5));
    }

    @Test
    public void editorStartTakesTheCustomSkinsArabicImageAndKeepsItsActionIcon() throws Exception {
        SkinManager.loadSkin(skin("{\"custom\": true}", "ic_key_delete_arabic.png", "ic_key_send.png"));
        SoftKeyboard arabic = keyboard("number_arabic");
        Drawable enter = icon(arabic, 10);
        EditorInfo send = new EditorInfo();
        send.imeOptions = EditorInfo.IME_ACTION_SEND;
        ArabicKeyboardUtils.onEditorStarted(arabic, send);
        Bitmap delete = ((BitmapDrawable) icon(arabic, -5)).getBitmap();
        // Green is still on the left: the skin's Arabic image is used without mirroring.
        assertEquals(Color.GREEN, delete.getPixel(0, 0));
        assertEquals(0, delete.getPixel(1, 0));
        // The send action finds the skin's send image, and the enter icon object is not replaced.
        assertSame(enter, icon(arabic, 10));

        // The keyboard's own delete key entry with a fore icon keeps the skin's delete icon.
        SkinManager.loadSkin(skin("{\"custom\": true, \"keys\": {\"symbolA-5\": {\"foreIconName\": \"del\"}}}",
                "ic_key_delete_arabic.png"));
        SoftKeyboard symbols = keyboard("symbolA");
        Drawable symbolsDelete = icon(symbols, -5);
        // A null EditorInfo is accepted.
        ArabicKeyboardUtils.onEditorStarted(symbols, null);
        assertSame(symbolsDelete, icon(symbols, -5));
    }

    @Test
    public void keyIconMirrorsTheSkinsGenericImageOnlyWhenTheArabicOneIsMissing() throws Exception {
        // An untinted skin that holds only the generic backspace image.
        File skin = skin("{\"tintedIcons\": false}", "ic_key_backspace.png");
        SkinManager.loadSkin(skin);
        SoftKeyboard arabic = keyboard("arabic");
        ArabicKeyboardUtils.applyKeyIcon(arabic, "ic_key_delete_arabic.png");
        Bitmap delete = ((BitmapDrawable) icon(arabic, -5)).getBitmap();
        // Green has moved to x 1: with no Arabic image, the generic one is mirrored.
        assertEquals(0, delete.getPixel(0, 0));
        assertEquals(Color.GREEN, delete.getPixel(1, 0));

        // The rename leaves the skin with only the Arabic image.
        new File(skin, "ic_key_backspace.png").renameTo(new File(skin, "ic_key_delete_arabic.png"));
        // A fresh keyboard, so the icon set in the first half is not what is compared.
        arabic = keyboard("arabic");
        Drawable before = icon(arabic, -5);
        ArabicKeyboardUtils.applyKeyIcon(arabic, "ic_key_delete_arabic.png");
        // With the Arabic image present, applyKeyIcon leaves the key's icon object as it was.
        assertSame(before, icon(arabic, -5));
    }

    @Test
    public void mirroringFlipsBitmapsAndGivesNullForOtherDrawables() {
        // leftGreen flipped: pixel 0 is clear and pixel 1 is green.
        Bitmap mirrored = ((BitmapDrawable) ArabicKeyboardUtils.bitmapToMirroredDrawable(leftGreen())).getBitmap();
        assertEquals(0, mirrored.getPixel(0, 0));
        assertEquals(Color.GREEN, mirrored.getPixel(1, 0));
        assertNull(ArabicKeyboardUtils.bitmapToMirroredDrawable(null));
        assertNull(ArabicKeyboardUtils.drawableToMirroredDrawable(null));
        // A ColorDrawable, which has no bitmap, gives null just as null input does.
        assertNull(ArabicKeyboardUtils.drawableToMirroredDrawable(new ColorDrawable(Color.RED)));
    }

    @Test
    public void languageButtonsShowTheirIconForEachState() {
        LanguageButton[] buttons = new LanguageButton[4];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new LanguageButton(context);
        }
        ArabicKeyboardUtils.setLanguageButtons(context, buttons[0], buttons[1], buttons[2], buttons[3]);
        // Selection decides which state of each state-list icon is shown.
        buttons[1].setSelected(true);
        assertShows(R.drawable.ic_english, buttons[0]);
        assertShows(R.drawable.ic_arabic_selected, buttons[1]);
        buttons[0].setSelected(true);
        buttons[1].setSelected(false);
        assertShows(R.drawable.ic_english_selected, buttons[0]);
        assertShows(R.drawable.ic_arabic, buttons[1]);
        // INVISIBLE keeps the buttons' space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, buttons[2].getVisibility());
        assertEquals(View.INVISIBLE, buttons[3].getVisibility());
    }

    private void assertShows(int resource, LanguageButton button) {
        // getCurrent() gives the state-list entry for the button's present state, and sameAs
        // compares size and pixels.
        assertTrue(draw(context.getDrawable(resource)).sameAs(draw(button.getDrawable().getCurrent())));
    }
}
