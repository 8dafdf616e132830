/*
 * Binds the three annotated views of Gali_JodiDigit by id from a root view and clears them in
 * unbind. The one-argument constructor uses the activity window's decor view as that root. A
 * second unbind throws IllegalStateException because the first one nulls target.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Gali_JodiDigit_ViewBinding implements Unbinder {
  private Gali_JodiDigit target;

  public Gali_JodiDigit_ViewBinding(Gali_JodiDigit target) {
    this(target, target.getWindow().getDecorView());
  }

  public Gali_JodiDigit_ViewBinding(Gali_JodiDigit target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is absent or the view has a
    // different type.
    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    Gali_JodiDigit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.etBidCoin = null;
    target.tvCloseId = null;
  }
}
