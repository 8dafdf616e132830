/*
 * Connects Full_Sangam's annotated view fields to views in a layout. The one-argument constructor
 * searches the activity window's decor view, and each lookup requires a view with the given id and
 * type. unbind nulls the same five fields and detaches the target.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Full_Sangam_ViewBinding implements Unbinder {
  private Full_Sangam target;

  public Full_Sangam_ViewBinding(Full_Sangam target) {
    // Uses the window's decor view as the root for every lookup in the two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  public Full_Sangam_ViewBinding(Full_Sangam target, View source) {
    this.target = target;

    target.tvBidOpenPanaId = Utils.findRequiredViewAsType(source, R.id.tvBidOpenPanaId, "field 'tvBidOpenPanaId'", AutoCompleteTextView.class);
    target.tvBidNoClosePanaId = Utils.findRequiredViewAsType(source, R.id.tvBidNoClosePanaId, "field 'tvBidNoClosePanaId'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvOpenId = Utils.findRequiredViewAsType(source, R.id.tvOpenId, "field 'tvOpenId'", TextView.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    Full_Sangam target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidOpenPanaId = null;
    target.tvBidNoClosePanaId = null;
    target.etBidCoin = null;
    target.tvOpenId = null;
    target.tvCloseId = null;
  }
}
