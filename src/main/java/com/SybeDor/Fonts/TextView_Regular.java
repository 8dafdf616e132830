/*
 * Sets the asset font in the two-argument constructor, which layout inflation uses, so every
 * instance in a layout draws in that font. Each view creates its own Typeface.
 */
package com.SybeDor.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's regular font (assets/Prompt-Regular.ttf).
 */
public class TextView_Regular extends TextView {

    public TextView_Regular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Prompt-Regular.ttf"));
    }
}
