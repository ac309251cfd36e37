/*
 * Static helpers for the Arabic keyboard area. They give the delete and enter keys their
 * right-to-left icons, build the ordered list of keyboard configurations, and map between IME
 * codes, language names, labels, language-bar view ids and layout names. The only shared state is
 * enterIconOverride. onEditorStarted sets it from shouldUseDefaultEnter and then calls
 * applyArabicIcons. That call reaches applyKeyIconWithCompat, which reads the flag to decide
 * whether the enter icon may be replaced. The flag must be computed for the current editor before
 * icons are applied, or the enter key keeps the previous editor's decision.
 */
package com.lorrelix.ime.area;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.badam.ime.KeyboardSwitches;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ResourceUtils;
import com.lorrelix.hand.HandWriteConfig;
import com.lorrelix.ime.enfr.ArabicLayoutSetting;
import com.lorrelix.ime.enfr.EnFrManager;
import com.lorrelix.ime.lang.GlobalLanguageManager;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.softkeyboard.SoftKeyboard;
import com.lorrelix.softkeyboard.skin.KeyInfo;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.StateIcon;
import com.lorrelix.softkeyboard.view.NumberRowSetting;
import com.lorrelix.sound.R;
import com.lorrelix.view.common.LanguageButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阿拉伯语区域的键盘工具方法
 * 包含阿拉伯语图标处理、阿拉伯语键盘配置相关逻辑
 */
public class ArabicKeyboardUtils {

    /**
     * True when the current editor's enter action has no skin-specific icon, as decided by
     * shouldUseDefaultEnter. Only then does applyKeyIconWithCompat replace the enter icon. It
     * starts false, so before the first onEditorStarted call that path never touches the enter
     * key. The custom-skin branch of applyArabicIcons sets the enter icon without reading this
     * flag.
     */
    private static boolean enterIconOverride = false;

    /**
     * 应用阿拉伯语键盘图标（删除键和回车键的镜像图标）
     */
    public static void applyArabicIcons(SoftKeyboard openedKeyboard) {
        // Only the three keyboard types tested below get icon changes. For any other type the
        // method returns without touching the keyboard.
        String keyboardType = openedKeyboard.getKeyboardType();
        boolean isArabicType = "arabic".equals(keyboardType)
                || "number_arabic".equals(keyboardType)
                || "symbolA".equals(keyboardType);
        if (isArabicType) {
            // With a custom skin, the key info map is checked for a type-specific delete entry
            // keyed "<type>-5" first, and then for the generic "-5" entry. For example, on the
            // "arabic" keyboard the lookup key is "arabic-5".
            if (SkinManager.isCustomSkin()) {
                Map<String, KeyInfo> map = SkinManager.getKeyInfoMap();
                KeyInfo deleteKeyInfo = map.get(keyboardType + "-5");
                // When either entry exists, the delete icon is replaced only if the type-specific
                // entry is absent or names no foreground icon. A skin that gives this keyboard
                // type its own foreground delete icon keeps it.
                if (deleteKeyInfo != null || map.get("-5") != null) {
                    if (deleteKeyInfo == null || TextUtils.isEmpty(deleteKeyInfo.getForeIconName())) {
                        // If loading the Arabic delete image from the skin throws, the compat path
                        // is tried instead. That path mirrors the normal backspace icon when the
                        // skin lacks the Arabic image.
                        try {
                            openedKeyboard.setDeleteIcon(SkinManager.getSkinDrawable(BaseApp.appContext, "ic_key_delete_arabic.png", 0));
                        } catch (Exception ignored) {
                            applyKeyIconWithCompat(openedKeyboard, "ic_key_delete_arabic.png", isArabicType);
                        }
                    }
                } else {
                    // The skin defines no delete key info at all, so the compat path picks between
                    // the skin's Arabic image and a mirrored backspace.
                    applyKeyIconWithCompat(openedKeyboard, "ic_key_delete_arabic.png", isArabicType);
                }
                // On custom skins the enter icon is attempted every time, regardless of
                // enterIconOverride. The compat fallback below does respect the flag.
                try {
                    openedKeyboard.setEnterIcon(SkinManager.getSkinDrawable(BaseApp.appContext, "ic_key_enter_arabic.png", 0));
                } catch (Exception ignored) {
                    applyKeyIconWithCompat(openedKeyboard, "ic_key_enter_arabic.png", isArabicType);
                }
            } else {
                // Non-custom skins go straight through the compat path for both keys. isArabicType
                // is true here, so the skin-image branch of that method is allowed to act.
                applyKeyIconWithCompat(openedKeyboard, "ic_key_delete_arabic.png", isArabicType);
                applyKeyIconWithCompat(openedKeyboard, "ic_key_enter_arabic.png", isArabicType);
            }
        }
    }

    /**
     * Passes false for hasMirrorDrawable. When the skin already has the named image, nothing
     * happens, and only the missing-image branch can change an icon.
     */
    public static void applyKeyIcon(SoftKeyboard keyboard, String keyIcon) {
        applyKeyIconWithCompat(keyboard, keyIcon, false);
    }

    /**
     * Acts only on the two Arabic icon names; any other name leaves the keyboard unchanged. If the
     * skin lacks the named image, the normal backspace or enter icon is mirrored horizontally. If
     * the skin has it and hasMirrorDrawable is true, the skin's Arabic image is loaded directly.
     * Every replacement is skipped when the resulting drawable is null, so the key keeps its
     * current icon.
     */
    public static void applyKeyIconWithCompat(SoftKeyboard keyboard, String keyIcon, boolean hasMirrorDrawable) {
        if (!SkinManager.hasSkinImage(BaseApp.appContext, keyIcon)) {
            if ("ic_key_delete_arabic.png".equals(keyIcon)) {
                Drawable deleteIcon;
                // In tinted mode the drawable is mirrored first and then tinted with the skin's
                // key text color. The tint goes on the new mirrored BitmapDrawable. Untinted skins
                // mirror the raw bitmap as it is.
                if (SkinManager.useTintedIcons) {
                    deleteIcon = drawableToMirroredDrawable(SkinManager.getSkinDrawable(
                            BaseApp.appContext,
                            "ic_key_backspace.png",
                            com.lorrelix.softkeyboard.qatar.R.drawable.sym_keyboard_delete_before
                    ));
                    // Mirroring yields null when the drawable is not a BitmapDrawable or the copy
                    // fails, so tinting is skipped in that case.
                    if (deleteIcon != null) {
                        deleteIcon = SkinManager.tintDrawable(deleteIcon, SkinManager.getCurrentSkin().getKeyTextColor());
                    }
                } else {
                    deleteIcon = bitmapToMirroredDrawable(SkinManager.getSkinBitmap(BaseApp.appContext, "ic_key_backspace.png"));
                }
                if (deleteIcon != null) {
                    keyboard.setDeleteIcon(deleteIcon);
                }
            }
            // The enter icon is replaced only while enterIconOverride is true. An editor whose
            // action, such as search, has its own skin icon keeps that icon.
            if ("ic_key_enter_arabic.png".equals(keyIcon) && enterIconOverride) {
                Drawable enterIcon;
                if (SkinManager.useTintedIcons) {
                    enterIcon = drawableToMirroredDrawable(SkinManager.getSkinDrawable(
                            BaseApp.appContext,
                            "ic_key_enter.png",
                            com.lorrelix.softkeyboard.qatar.R.drawable.sym_keyboard_return
                    ));
                    if (enterIcon != null) {
                        enterIcon = SkinManager.tintDrawable(enterIcon, SkinManager.getCurrentSkin().getKeyTextColor());
                    }
                } else {
                    enterIcon = bitmapToMirroredDrawable(SkinManager.getSkinBitmap(BaseApp.appContext, "ic_key_enter.png"));
                }
                if (enterIcon != null) {
                    keyboard.setEnterIcon(enterIcon);
                }
            }
        } else {
            // Without hasMirrorDrawable, an existing skin image is left for the keyboard's own
            // handling. This is always the case when called through applyKeyIcon.
            if (!hasMirrorDrawable) {
                return;
            }
            // Same flag gate as the missing-image branch, but here the skin's own Arabic enter
            // image is used unmirrored.
            if ("ic_key_enter_arabic.png".equals(keyIcon) && enterIconOverride) {
                Drawable arabicIcon = SkinManager.getSkinDrawable(BaseApp.appContext,
                        "ic_key_enter_arabic.png",
                        com.lorrelix.softkeyboard.qatar.R.drawable.sym_keyboard_return);
                if (arabicIcon != null) {
                    keyboard.setEnterIcon(arabicIcon);
                }
            }
            if ("ic_key_delete_arabic.png".equals(keyIcon)) {
                Drawable arabicIcon = SkinManager.getSkinDrawable(BaseApp.appContext,
                        "ic_key_delete_arabic.png",
                        com.lorrelix.softkeyboard.qatar.R.drawable.sym_keyboard_delete_after);
                if (arabicIcon != null) {
                    keyboard.setDeleteIcon(arabicIcon);
                }
            }
        }
    }

    /**
     * 将 Bitmap 转为水平镜像的 Drawable（用于删除键和回车键适配 RTL）
     */
    public static Drawable bitmapToMirroredDrawable(Bitmap bitmap) {
        // A null bitmap, for example from a skin without the image, gives null, and every caller
        // checks for that.
        if (bitmap == null) {
            return null;
        }
        try {
            Matrix matrix = new Matrix();
            // A scale of -1 on x flips the image horizontally. A pixel at x = 0 ends at x = width
            // - 1, so the arrow points the other way for right-to-left text. createBitmap with
            // filter true smooths the transformed copy.
            matrix.preScale(-1, 1);
            Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            return new BitmapDrawable(BaseApp.appContext.getResources(), mirrored);
        } catch (Exception e) {
            // Failures while copying are reported to the crash reporter and turned into null, so
            // icon setup continues with the old icon.
            CrashReport.postCatchedException(e);
            return null;
        }
    }

    /**
     * 将 Drawable 转为水平镜像的 Drawable
     */
    public static Drawable drawableToMirroredDrawable(Drawable drawable) {
        try {
            // A drawable that is not a BitmapDrawable makes the cast throw, and a null drawable
            // makes getBitmap throw. Both are caught and give null, which callers treat as "keep
            // the current icon".
            return bitmapToMirroredDrawable(((BitmapDrawable) drawable).getBitmap());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 构建阿拉伯语输入法键盘配置列表
     */
    public static List<KeyboardConfig> buildKeyboardConfigs(Context context) {
        // The number-row preference, defaulting to false, selects between two parallel sets of
        // letter layouts. The resulting list is ordered: Arabic letters, then English or French,
        // number, symbolA, symbolB, number_arabic and symbolANormal. After these come the global
        // language config with its extras, and then handwriting keyboards.
        boolean isNumberShown = PrefUtils.getBoolean(
                context, "IS_NUMBER_ROW", false
        );
        ArrayList<KeyboardConfig> configs = new ArrayList<>();
        float keyWidthScale = getKeyWidthScale(context);
        if (isNumberShown) {
            // Layout types 0 to 4 each pick one Arabic XML, and a value outside that range adds no
            // "arabic" entry at all. With the number row, types 0 and 1 choose a digit-row file by
            // isArabicDigits. Types 2, 3 and 4 keep one file and change only the row gap.
            if (ArabicLayoutSetting.getInstance().getLayoutType() == 0) {
                if (NumberRowSetting.getInstance().isArabicDigits()) {
                    configs.add(
                            KeyboardConfig.newBuilder()
                                    .name("arabic")
                                    .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_with_row_ar)
                                    .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                    .build());
                } else {
                    configs.add(
                            KeyboardConfig.newBuilder()
                                    .name("arabic")
                                    .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_with_row)
                                    .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                    .build());
                }
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 1) {
                if (NumberRowSetting.getInstance().isArabicDigits()) {
                    configs.add(
                            KeyboardConfig.newBuilder()
                                    .name("arabic")
                                    .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_10_with_row_ar)
                                    .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                    .build());
                } else {
                    configs.add(
                            KeyboardConfig.newBuilder()
                                    .name("arabic")
                                    .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_10_with_row)
                                    .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                    .build());
                }
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 3) {
                // Arabic digits get a row gap of 8, otherwise 4. The same rule is repeated for
                // layout types 2 and 4.
                int verticalGap = NumberRowSetting.getInstance().isArabicDigits() ? 8 : 4;
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_11)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                .rowGap(verticalGap)
                                .build());
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 2) {
                int verticalGap = NumberRowSetting.getInstance().isArabicDigits() ? 8 : 4;
                // The dual layout declares two pages, both with and without the number row.
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_dual)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                .rowGap(verticalGap)
                                .pageCount(2)
                                .build());
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 4) {
                int verticalGap = NumberRowSetting.getInstance().isArabicDigits() ? 8 : 4;
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_no_dot)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand_num)
                                .rowGap(verticalGap)
                                .build());
            }
            // French is registered under the alias "english", so lookups by the English name find
            // the French keyboard while it is enabled.
            if (EnFrManager.getInstance().isFrenchEnabled()) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("french").alias("english")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_french_with_row)
                                .build());
            } else {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("english")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_with_row)
                                .build());
            }
        } else {
            // Without the number row, no digit variant or row gap is chosen. Each Arabic layout
            // pairs with the plain hand XML instead of the hand_num one.
            if (ArabicLayoutSetting.getInstance().getLayoutType() == 0) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand)
                                .build());
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 3) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_11)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand)
                                .build());
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 1) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_10)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand)
                                .build());
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 2) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_dual)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand)
                                .pageCount(2)
                                .build());
            } else if (ArabicLayoutSetting.getInstance().getLayoutType() == 4) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("arabic")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_arabic_no_dot)
                                .extraXml(20, com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english_hand)
                                .build());
            }
            if (EnFrManager.getInstance().isFrenchEnabled()) {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("french").alias("english")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_french)
                                .build());
            } else {
                configs.add(
                        KeyboardConfig.newBuilder()
                                .name("english")
                                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_english)
                                .build());
            }
        }
        // Both number keyboards use the same width scale computed from the screen width. The
        // letter and symbol keyboards set none.
        configs.add(KeyboardConfig.newBuilder()
                .name("number")
                .numberKeyboard(true)
                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_number)
                .widthScale(keyWidthScale)
                .build());
        configs.add(
                KeyboardConfig.newBuilder()
                        .name("symbolA")
                        .symbolKeyboard(true)
                        .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_symbol_type_a)
                        .build());
        configs.add(KeyboardConfig.newBuilder()
                .name("symbolB")
                .symbolKeyboard(true)
                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_symbol_type_b)
                .build());
        configs.add(KeyboardConfig.newBuilder()
                .name("number_arabic")
                .numberKeyboard(true)
                .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_number_o)
                .widthScale(keyWidthScale)
                .build());
        configs.add(
                KeyboardConfig.newBuilder()
                        .name("symbolANormal")
                        .symbolKeyboard(true)
                        .xml(com.lorrelix.softkeyboard.qatar.R.xml.keyboard_symbol_type_a_normal)
                        .build());
        // The number-row state is given to the global language manager before its current config
        // is read.
        GlobalLanguageManager languageManager = GlobalLanguageManager.INSTANCE;
        languageManager.setNumberRow(isNumberShown);
        KeyboardConfig selected = languageManager.getCurrentConfig();
        // The global config is added only when it has a name. Its extras are still looked up by
        // that name, which may be empty, and are appended only if the map has an entry.
        if (!TextUtils.isEmpty(selected.getName())) {
            configs.add(selected);
        }
        List<KeyboardConfig> extra = languageManager.getExtraConfigs().get(selected.getName());
        if (extra != null) {
            configs.addAll(extra);
        }
        // Handwriting keyboards are appended last, after all area and global configs.
        HandWriteConfig.INSTANCE.addHandWriteKeyboards(configs);
        return configs;
    }

    /**
     * 获取键盘宽度缩放因子
     */
    private static float getKeyWidthScale(Context context) {
        // The padding is subtracted twice, once per side. The rest is multiplied by the fixed
        // factor and divided by the screen width. For example, with a 1080 px screen and 4 px
        // padding: 1072 * 0.83051 = 890.3, and 890.3 / 1080 ≈ 0.824.
        int keyPadding = (int) ResourceUtils.getDimension(R.dimen.d_2);
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        return (float) ((screenW - keyPadding - keyPadding) * 0.8305084611519562 / screenW);
    }

    /**
     * 获取默认输入法 code（语言按钮栏默认选中）
     */
    public static int getDefaultImeCode() {
        // 13 is the code that imeCodeToLanguage maps to "arabic", and it is the fallback for every
        // unmapped code in this class.
        return 13;
    }

    /**
     * 获取默认语言
     */
    public static String getDefaultLanguage() {
        return "arabic";
    }

    /**
     * 将语言按钮栏的 viewId 映射为输入法 code
     */
    public static int mapLanguageIdToImeCode(int pressViewId) {
        // -1 marks "not mapped yet". language_1 gives French (15) or English (2) depending on the
        // French setting, and language_2 gives Arabic (13). The global button takes the global
        // config's code. Any unknown view id, or a global code of -1, ends at the default 13.
        int imeCode = -1;
        if (pressViewId == com.lorrelix.softkeyboard.qatar.R.id.language_1) {
            imeCode = EnFrManager.getInstance().isFrenchEnabled() ? 15 : 2;
        } else if (pressViewId == com.lorrelix.softkeyboard.qatar.R.id.language_2) {
            imeCode = 13;
        }
        if (pressViewId == com.lorrelix.softkeyboard.qatar.R.id.language_global) {
            imeCode = GlobalLanguageManager.INSTANCE.getCurrentConfig().getImeCode();
        }
        if (imeCode == -1) {
            imeCode = getDefaultImeCode();
        }
        return imeCode;
    }

    /**
     * 输入法code转语言名
     */
    public static String imeCodeToLanguage(int code) {
        // Codes 13, 2 and 15 are fixed here, and any other code is resolved by the global language
        // manager. A null or empty result falls back to "arabic". For example, a code the manager
        // does not know gives "arabic".
        String language;
        switch (code) {
            case 13:
                language = "arabic";
                break;
            case 2:
                language = "english";
                break;
            case 15:
                language = "french";
                break;
            default:
                language = null;
        }
        if (language == null) {
            language = GlobalLanguageManager.INSTANCE.getLanguageName(code);
        }
        return TextUtils.isEmpty(language) ? getDefaultLanguage() : language;
    }

    /**
     * 获取输入法名称标签
     */
    public static String imeCodeToLabel(int imeCode) {
        // Only 2, 13 and 15 have labels. Every other code, global ones included, gives an empty
        // string.
        return imeCode == 2
                ? ResourceUtils.getString(com.lorrelix.softkeyboard.qatar.R.string.english_keyboard)
                : imeCode == 13
                ? ResourceUtils.getString(com.lorrelix.softkeyboard.qatar.R.string.arabic_keyboard)
                : imeCode == 15
                ? ResourceUtils.getString(com.lorrelix.softkeyboard.qatar.R.string.french_keyboard)
                : "";
    }

    public static int imeCodeToViewId(int imeCode) {
        // Global codes are checked first, so they always map to the global button. Both English
        // (2) and French (15) share language_1, the button whose code depends on the French
        // setting. An unmatched code returns 0.
        if (GlobalLanguageManager.INSTANCE.isGlobalImeCode(imeCode)) {
            return com.lorrelix.softkeyboard.qatar.R.id.language_global;
        }
        if (imeCode == 2) {
            return com.lorrelix.softkeyboard.qatar.R.id.language_1;
        } else if (imeCode == 13) {
            return com.lorrelix.softkeyboard.qatar.R.id.language_2;
        } else if (imeCode == 15) {
            return com.lorrelix.softkeyboard.qatar.R.id.language_1;
        }
        return 0;
    }

    public static int getDefaultLanguageViewId() {
        // Matches getDefaultImeCode, since language_2 is the button that maps to code 13.
        return com.lorrelix.softkeyboard.qatar.R.id.language_2;
    }

    public static int getNextImeCode(int currentCode, boolean leftScroll) {
        int nextCode = -1;
        // Cycles between the two fixed buttons. Arabic goes to French or English depending on the
        // French setting, and English or French goes back to Arabic. Any other code, including
        // global ones, returns the default 13.
        switch (currentCode) {
            case 13:
                nextCode = EnFrManager.getInstance().isFrenchEnabled() ? 15 : 2;
                break;
            case 2:
                nextCode = 13;
                break;
            case 15:
                nextCode = 13;
                break;
        }
        if (nextCode == -1) {
            nextCode = getDefaultImeCode();
        }
        return nextCode;
    }

    public static boolean isAlwaysAvailable() {
        return true;
    }

    public static String imeCodeToLayoutName(int code) {
        String result = "";
        switch (code) {
            // Codes 0 and 13 both give the Arabic layout name. It becomes "arabicNodot" when the
            // no-dot layout is active.
            case 0:
            case 13:
                if (ArabicLayoutSetting.getInstance().isNoDotLayout()) {
                    result = "arabicNodot";
                } else {
                    result = "arabic";
                }
                break;
            case 2:
                result = "english";
                break;
            case 15:
                result = "french";
                break;
            case 7:
                result = "uzbek";
                break;
            case 3:
                result = "latin";
                break;
            case 6:
                result = "russian";
                break;
            case 14:
                result = "kzlatin2";
                break;
            case 8:
                result = "persianios";
                break;
            case 10:
                result = "turkmen";
                break;
            case 11:
                result = "indonesia";
                break;
        }
        // Unmatched codes get the layout name of the global manager's current config, whatever
        // code was passed in.
        if (TextUtils.isEmpty(result)) {
            result = GlobalLanguageManager.INSTANCE.getCurrentConfig().getLayoutName();
        }
        return result;
    }

    public static boolean isKeyboardEnabled(KeyboardConfig langKeyboardConfig) {
        // Delegates with true as the default value.
        return isKeyboardEnabledWithDefault(langKeyboardConfig, true);
    }

    public static boolean isKeyboardEnabledWithDefault(KeyboardConfig keyboardConfig, boolean defaultValue) {
        // Checked in order. An always-on config is enabled, a global config follows the
        // global-language switch, and a config named "arabic" follows the Arabic switch.
        // Everything else follows the default switch.
        String language = keyboardConfig.getName();
        if (keyboardConfig.isAlwaysOn()) {
            return true;
        } else if (keyboardConfig.isGlobal()) {
            return KeyboardSwitches.globalLanguageEnabled;
        } else if ("arabic".equals(language)) {
            return KeyboardSwitches.arabicEnabled;
        } else {
            return KeyboardSwitches.defaultEnabled;
        }
    }

    public static boolean shouldUseDefaultEnter(EditorInfo editorInfo) {
        // Without editor info there is no action to show, so the default enter icon is used.
        if (editorInfo == null) {
            return true;
        }
        try {
            // The mask keeps the action bits plus IME_FLAG_NO_ENTER_ACTION. When that flag is set,
            // the value matches none of the actions below, so the method falls through and
            // returns true.
            int enterKeyState = editorInfo.imeOptions
                    & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            // Returns false only for send, next, done or search when the skin ships that action's
            // icon. For example, a search field on a skin that has ic_key_search.png gives false,
            // so the enter key is not replaced.
            if (enterKeyState == EditorInfo.IME_ACTION_SEND) {
                return !SkinManager.hasSkinImage(BaseApp.appContext, "ic_key_send.png");
            }
            if (enterKeyState == EditorInfo.IME_ACTION_NEXT) {
                return !SkinManager.hasSkinImage(BaseApp.appContext, "ic_key_next.png");
            }
            if (enterKeyState == EditorInfo.IME_ACTION_DONE) {
                return !SkinManager.hasSkinImage(BaseApp.appContext, "ic_key_done.png");
            }
            if (enterKeyState == EditorInfo.IME_ACTION_SEARCH) {
                return !SkinManager.hasSkinImage(BaseApp.appContext, "ic_key_search.png");
            }
        } catch (Exception e) {
        }
        // Other actions, such as go or none, and any exception while checking the skin, also use
        // the default enter icon.
        return true;
    }

    public static void setLanguageButtons(Context context,
                                          LanguageButton languageButton1,
                                          LanguageButton languageButton2,
                                          LanguageButton languageButton3,
                                          LanguageButton languageButton4) {
        // Button 1 always gets the English icons, even when French is enabled and the button maps
        // to code 15. Each button lists its selected-state image before the entry with an empty
        // state set.
        languageButton1.setIconDrawable(SkinManager.createStateListDrawable(context,
                new StateIcon<>(new int[]{android.R.attr.state_selected}, "ic_english_selected.png",
                        com.lorrelix.softkeyboard.qatar.R.drawable.ic_english_selected),
                new StateIcon<>(new int[0], "ic_english.png",
                        com.lorrelix.softkeyboard.qatar.R.drawable.ic_english)));
        // Button 2 is the Arabic button that language_2 and code 13 refer to elsewhere in this
        // class.
        languageButton2.setIconDrawable(SkinManager.createStateListDrawable(context,
                new StateIcon<>(new int[]{android.R.attr.state_selected}, "ic_arabic_selected.png",
                        com.lorrelix.softkeyboard.qatar.R.drawable.ic_arabic_selected),
                new StateIcon<>(new int[0], "ic_arabic.png",
                        com.lorrelix.softkeyboard.qatar.R.drawable.ic_arabic)));
        // The third and fourth buttons get no icon here.
        languageButton3.setButtonVisibility(View.INVISIBLE);
        languageButton4.setButtonVisibility(View.INVISIBLE);
    }

    public static int getPanelHeight() {
        return 166;
    }

    /**
     * 键盘打开时，处理阿拉伯语特有的图标覆盖
     */
    public static void onEditorStarted(SoftKeyboard openedKeyboard, EditorInfo info) {
        // The flag must be stored before applyArabicIcons runs, because the compat path reads it
        // when deciding whether to replace the enter icon.
        enterIconOverride = shouldUseDefaultEnter(info);
        applyArabicIcons(openedKeyboard);
    }
}
