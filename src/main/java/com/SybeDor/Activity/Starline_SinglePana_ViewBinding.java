/*
 * Assigns the three view fields of Starline_SinglePana by id from a root view, and unbind nulls
 * them again.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Starline_SinglePana_ViewBinding implements Unbinder {
  private Starline_SinglePana target;

  public Starline_SinglePana_ViewBinding(Starline_SinglePana target) {
    // Uses the window's decor view as the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public Starline_SinglePana_ViewBinding(Starline_SinglePana target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or of another type, naming the field in
    // its message.
    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    Starline_SinglePana target = this.target;
    // Unbinding works once: the target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.etBidCoin = null;
    target.tvCloseId = null;
  }
}
