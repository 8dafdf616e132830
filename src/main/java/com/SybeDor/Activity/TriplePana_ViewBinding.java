/*
 * Assigns TriplePana's seven view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches from the activity window's decor view. findRequiredViewAsType
 * throws when a view is missing or has the wrong type, and its message names the field. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class TriplePana_ViewBinding implements Unbinder {
  private TriplePana target;

  public TriplePana_ViewBinding(TriplePana target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup must succeed, so a layout lacking any of these ids fails here rather than at
   * first use.
   */
  public TriplePana_ViewBinding(TriplePana target, View source) {
    this.target = target;

    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbClose = Utils.findRequiredViewAsType(source, R.id.rbClose, "field 'rbClose'", RadioButton.class);
    target.rbOpen = Utils.findRequiredViewAsType(source, R.id.rbOpen, "field 'rbOpen'", RadioButton.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvOpenId = Utils.findRequiredViewAsType(source, R.id.tvOpenId, "field 'tvOpenId'", TextView.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    TriplePana target = this.target;
    // target is nulled before the fields, which makes any later unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.radioGroup = null;
    target.rbClose = null;
    target.rbOpen = null;
    target.etBidCoin = null;
    target.tvOpenId = null;
    target.tvCloseId = null;
  }
}
