/*
 * Assigns the activity's three bound view fields from a root view and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as that root, and each lookup passes
 * the field's id and its expected view type.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Starline_SingleDigit_ViewBinding implements Unbinder {
  private Starline_SingleDigit target;

  public Starline_SingleDigit_ViewBinding(Starline_SingleDigit target) {
    this(target, target.getWindow().getDecorView());
  }

  public Starline_SingleDigit_ViewBinding(Starline_SingleDigit target, View source) {
    this.target = target;

    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    Starline_SingleDigit target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.etBidCoin = null;
    target.tvCloseId = null;
  }
}
