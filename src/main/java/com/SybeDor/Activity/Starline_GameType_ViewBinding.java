/*
 * Binds tvTitleId and tvCoin for Starline_GameType by id, searching the window decor view unless
 * another root is given. unbind clears both fields and the target, and throws if it is called
 * again afterwards.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Starline_GameType_ViewBinding implements Unbinder {
    private Starline_GameType target;

    public Starline_GameType_ViewBinding(Starline_GameType target) {
        // The one-argument form searches the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public Starline_GameType_ViewBinding(Starline_GameType target, View source) {
        this.target = target;

        target.tvTitleId = Utils.findRequiredViewAsType(source, R.id.tvTitleId, "field 'tvTitleId'", TextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    }

    @Override
    public void unbind() {
        Starline_GameType target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitleId = null;
        target.tvCoin = null;
    }
}
