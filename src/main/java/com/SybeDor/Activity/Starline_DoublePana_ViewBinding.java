/*
 * Binds the three views used by Starline_DoublePana. Each constructor looks up tvBidNo, etBidCoin
 * and tvCloseId by id inside the given view and assigns them to the activity's fields; the
 * one-argument form searches the activity's window decor view. A view that is missing or of the
 * wrong type makes the lookup fail during binding.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Starline_DoublePana_ViewBinding implements Unbinder {
    private Starline_DoublePana target;

    public Starline_DoublePana_ViewBinding(Starline_DoublePana target) {
        this(target, target.getWindow().getDecorView());
    }

    public Starline_DoublePana_ViewBinding(Starline_DoublePana target, View source) {
        this.target = target;

        target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
        target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
        target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
    }

    @Override
    public void unbind() {
        Starline_DoublePana target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBidNo = null;
        target.etBidCoin = null;
        target.tvCloseId = null;
    }
}
