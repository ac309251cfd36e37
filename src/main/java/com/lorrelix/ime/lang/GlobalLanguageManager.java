/*
 * Parses global_languages.xml once, on first use, into two maps. One maps each language code to a
 * pair of configs, the plain layout and the number-row layout. The other maps each language name
 * to the extra keyboards listed after that language. Every public reader goes through
 * getLanguages(), which fills the maps under the instance lock while they are empty.
 * getCurrentConfig picks the pair by the GLOBAL_IME_CODE setting, which it reads on each call, and
 * picks the index by the numberRow flag set from outside.
 */
package com.lorrelix.ime.lang;

import android.content.res.XmlResourceParser;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.qatar.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The global languages of res/xml/global_languages.xml and the one selected in the settings
 * ("GLOBAL_IME_CODE").
 */
public class GlobalLanguageManager {

    public static final GlobalLanguageManager INSTANCE = new GlobalLanguageManager();

    /** Code to the language's plain and number-row configs. */
    private final Map<Integer, KeyboardConfig[]> languages = new HashMap<>();
    /**
     * Maps a language name to the configs of the extra elements that follow that language, kept in
     * file order.
     */
    private final Map<String, List<KeyboardConfig>> extraConfigs = new HashMap<>();
    /**
     * Makes getCurrentConfig take index 1 of each pair; it is false until setNumberRow is called.
     */
    private boolean numberRow;

    private GlobalLanguageManager() {
    }

    private synchronized Map<Integer, KeyboardConfig[]> getLanguages() {
        // An empty map means the file has not been parsed yet; the method is synchronized so two
        // threads never parse at the same time.
        if (languages.isEmpty()) {
            // try-with-resources closes the parser even when parsing throws.
            try (XmlResourceParser parser = BaseApp.appContext.getResources().getXml(R.xml.global_languages)) {
                List<KeyboardConfig> extras = null;
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    // Only start tags carry the attributes read below, so text, end tags and other
                    // events are skipped.
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getAttributeValue(null, "name");
                    // Read for both element kinds; it is 0 when the attribute is absent.
                    int xml = parser.getAttributeResourceValue(null, "xml", 0);
                    if ("language".equals(parser.getName())) {
                        int code = parser.getAttributeIntValue(null, "code", -1);
                        String layout = parser.getAttributeValue(null, "layout");
                        int rowXml = parser.getAttributeResourceValue(null, "rowXml", 0);
                        // If a later language has the same code, its pair replaces the earlier
                        // one.
                        languages.put(code, new KeyboardConfig[]{
                                KeyboardConfig.newBuilder().name(name).imeCode(code).layoutName(layout).xml(xml).global(true).build(),
                                KeyboardConfig.newBuilder().name(name).imeCode(code).layoutName(layout).xml(rowXml).global(true).build()});
                        // Each language starts a new list, so an extra element attaches to the
                        // nearest language element above it.
                        extras = new ArrayList<>();
                        extraConfigs.put(name, extras);
                    } else if ("extra".equals(parser.getName())) {
                        // An extra sets no code or layout name, so it keeps imeCode -1 and an
                        // empty layout name.
                        extras.add(KeyboardConfig.newBuilder().name(name).xml(xml).global(true).build());
                    }
                }
            } catch (Exception e) {
                // Any parse or I/O failure reaches every caller as an unchecked exception.
                throw new IllegalStateException("Cannot read global_languages.xml", e);
            }
        }
        return languages;
    }

    /**
     * The flag is not persisted; it stays in this singleton until set again.
     */
    public void setNumberRow(boolean numberRow) {
        this.numberRow = numberRow;
    }

    /**
     * The selected language's config, its number-row layout after setNumberRow(true); an empty
     * config when no global language is selected.
     */
    public KeyboardConfig getCurrentConfig() {
        KeyboardConfig[] configs = getLanguages().get(PrefUtils.getInt(BaseApp.appContext, "GLOBAL_IME_CODE", -1));
        // Example: with GLOBAL_IME_CODE 7 and setNumberRow(true), the code-7 pair gives its rowXml
        // config. A code that is not in the map gives a fresh config with xml 0 and imeCode -1.
        return configs == null ? KeyboardConfig.newBuilder().build() : configs[numberRow ? 1 : 0];
    }

    public Map<String, List<KeyboardConfig>> getExtraConfigs() {
        // Forces the parse so that extraConfigs is filled before it is returned.
        getLanguages();
        // The live map is returned, so changes a caller makes are seen by everyone.
        return extraConfigs;
    }

    public String getLanguageName(int imeCode) {
        KeyboardConfig[] configs = getLanguages().get(imeCode);
        // Both configs of a pair share one name, so index 0 is enough.
        return configs == null ? null : configs[0].getName();
    }

    public boolean isGlobalImeCode(int imeCode) {
        return getLanguages().containsKey(imeCode);
    }
}
