/*
 * Looks up the seven views of the single-digit bid screen by id, stores them in SingleDigit's
 * fields, and nulls them again on unbind. The one-argument constructor searches from the window's
 * decor view. A view that is missing or has the wrong type fails at bind time with a message
 * naming the field. A second unbind throws.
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

public class SingleDigit_ViewBinding implements Unbinder {
  private SingleDigit target;

  public SingleDigit_ViewBinding(SingleDigit target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if source lacks that id or the view is not of the stated class, so a screen
   * that binds has all seven fields set.
   */
  public SingleDigit_ViewBinding(SingleDigit target, View source) {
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
    SingleDigit target = this.target;
    // Nulling the target before clearing the fields makes a repeated unbind throw rather than pass
    // silently.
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
