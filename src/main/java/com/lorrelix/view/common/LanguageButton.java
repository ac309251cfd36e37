/*
 * An ImageView whose two setters only forward to setImageDrawable and setVisibility; the selected
 * state, which state-list icons follow, comes from the inherited setSelected.
 */
package com.lorrelix.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A button of the language bar that shows a language's icon.
 */
public class LanguageButton extends ImageView {

    public LanguageButton(Context context) {
        super(context);
    }

    public void setIconDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setButtonVisibility(int visibility) {
        setVisibility(visibility);
    }
}
