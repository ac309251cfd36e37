/*
 * Holds one static current skin, which loadSkin swaps in whole, together with the tinted-icons
 * flag; every lookup reads whichever skin is current at call time. Images are looked up by file
 * name inside the skin folder. getSkinDrawable falls back to an app resource, and
 * createStateListDrawable builds its states from those lookups. All of this state is static and
 * unsynchronized.
 */
package com.lorrelix.softkeyboard.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the current skin. A skin is a folder of PNG images, named as the keyboard code names
 * them, with an optional skin.json; the built-in default skin has no images.
 */
public class SkinManager {

    /**
     * Set by each loadSkin call from skin.json's tintedIcons value; it is true when the key or the
     * whole file is absent.
     */
    public static boolean useTintedIcons = true;
    /**
     * Starts as the built-in skin, so lookups before any loadSkin find no images.
     */
    private static Skin currentSkin = new Skin(null);

    /**
     * Makes the folder the current skin; null goes back to the built-in default skin.
     */
    public static void loadSkin(File folder) throws IOException, JSONException {
        Skin skin = new Skin(folder);
        // Kept local and applied together with the skin, so a load that fails part way leaves the
        // old skin and the old flag in place.
        boolean tinted = true;
        File json = folder == null ? null : new File(folder, "skin.json");
        // A folder without skin.json still becomes the skin: not custom, black text, tinted icons
        // and no key entries.
        if (json != null && json.isFile()) {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
            skin.custom = config.optBoolean("custom");
            // Color.parseColor throws IllegalArgumentException for a colour it cannot parse, which
            // aborts the whole load.
            skin.keyTextColor = Color.parseColor(config.optString("keyTextColor", "#000000"));
            tinted = config.optBoolean("tintedIcons", true);
            JSONObject keys = config.optJSONObject("keys");
            // A missing keys object gives a null iterator, so the loop runs zero times.
            for (Iterator<String> it = keys == null ? null : keys.keys(); it != null && it.hasNext(); ) {
                String key = it.next();
                // Entry names are used as written in the JSON; the tests use symbolA-5 for the
                // symbolA keyboard's -5 key. A missing foreIconName is stored as null.
                skin.keyInfoMap.put(key, new KeyInfo(keys.getJSONObject(key).optString("foreIconName", null)));
            }
        }
        // Both static fields change only after all parsing has succeeded.
        currentSkin = skin;
        useTintedIcons = tinted;
    }

    public static Skin getCurrentSkin() {
        return currentSkin;
    }

    public static boolean isCustomSkin() {
        return currentSkin.custom;
    }

    public static Map<String, KeyInfo> getKeyInfoMap() {
        return currentSkin.keyInfoMap;
    }

    public static boolean hasSkinImage(Context context, String imageName) {
        // The context is not used; only a regular file inside the current skin's folder counts.
        return currentSkin.folder != null && new File(currentSkin.folder, imageName).isFile();
    }

    public static Bitmap getSkinBitmap(Context context, String imageName) {
        // Decodes the file again on every call, with no cache, and gives null when the image is
        // absent or cannot be decoded.
        return hasSkinImage(context, imageName)
                ? BitmapFactory.decodeFile(new File(currentSkin.folder, imageName).getPath()) : null;
    }

    /**
     * The skin's image, else the resource defRes; resource 0 throws.
     */
    public static Drawable getSkinDrawable(Context context, String imageName, int defRes) {
        Bitmap bitmap = getSkinBitmap(context, imageName);
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : context.getDrawable(defRes);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() keeps the tint off other drawables that share this one's state, such as others
        // loaded from the same resource; the caller gets back the same object, now tinted.
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }

    @SafeVarargs
    public static StateListDrawable createStateListDrawable(Context context, StateIcon<Integer>... icons) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable shows the first entry whose states match, so callers must pass the
        // most specific states first and any empty default state last.
        for (StateIcon<Integer> icon : icons) {
            drawable.addState(icon.states, getSkinDrawable(context, icon.imageName, icon.defaultValue));
        }
        return drawable;
    }
}
