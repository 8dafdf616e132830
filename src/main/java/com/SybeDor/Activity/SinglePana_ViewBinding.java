/*
 * Binds SinglePana's seven @BindView fields to views in its layout and clears them again. The
 * one-argument constructor looks the views up from the activity window's decor view. Each
 * findRequiredViewAsType call fails when the id has no view or the view is of another type.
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

public class SinglePana_ViewBinding implements Unbinder {
  private SinglePana target;

  public SinglePana_ViewBinding(SinglePana target) {
    this(target, target.getWindow().getDecorView());
  }

  public SinglePana_ViewBinding(SinglePana target, View source) {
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
    SinglePana target = this.target;
    // unbind works once. It nulls this.target first, so a second call throws here instead of
    // clearing the fields twice.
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
