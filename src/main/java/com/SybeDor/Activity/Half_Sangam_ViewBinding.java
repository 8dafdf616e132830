/*
 * Binds the eight annotated view fields of Half_Sangam to views by id, as ButterKnife.bind(this)
 * in that activity requests, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root view. unbind
 * may run only once.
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

public class Half_Sangam_ViewBinding implements Unbinder {
  private Half_Sangam target;

  public Half_Sangam_ViewBinding(Half_Sangam target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup both finds and casts the view, and the message names the field. A layout lacking
   * one of these ids, or holding one of the wrong type, stops the bind with an exception instead
   * of leaving a null field.
   */
  public Half_Sangam_ViewBinding(Half_Sangam target, View source) {
    this.target = target;

    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.tvBidNo1 = Utils.findRequiredViewAsType(source, R.id.tvBidNo1, "field 'tvBidNo1'", AutoCompleteTextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbClose = Utils.findRequiredViewAsType(source, R.id.rbClose, "field 'rbClose'", RadioButton.class);
    target.rbOpen = Utils.findRequiredViewAsType(source, R.id.rbOpen, "field 'rbOpen'", RadioButton.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvOpenId = Utils.findRequiredViewAsType(source, R.id.tvOpenId, "field 'tvOpenId'", TextView.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    Half_Sangam target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.tvBidNo1 = null;
    target.radioGroup = null;
    target.rbClose = null;
    target.rbOpen = null;
    target.etBidCoin = null;
    target.tvOpenId = null;
    target.tvCloseId = null;
  }
}
