/*
 * Copies tvBidNo, etBidCoin and tvCloseId from Gali_SingleDigit_Left's layout into its fields when
 * that activity calls ButterKnife.bind, and sets them back to null on unbind.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Gali_SingleDigit_Left_ViewBinding implements Unbinder {
  private Gali_SingleDigit_Left target;

  public Gali_SingleDigit_Left_ViewBinding(Gali_SingleDigit_Left target) {
    // Searches from the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public Gali_SingleDigit_Left_ViewBinding(Gali_SingleDigit_Left target, View source) {
    this.target = target;

    // Throws when an id is missing or its view has another type, naming the field in the message.
    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    Gali_SingleDigit_Left target = this.target;
    // The first call clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.etBidCoin = null;
    target.tvCloseId = null;
  }
}
