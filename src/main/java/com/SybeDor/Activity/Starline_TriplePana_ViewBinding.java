/*
 * Looks up the three views that Starline_TriplePana's fields need inside a root view (the window's
 * decor view by default) and assigns them to those fields; findRequiredViewAsType fails when an id
 * is absent or has another type. unbind nulls the fields and can run only once, because a second
 * call finds target already cleared and throws.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Starline_TriplePana_ViewBinding implements Unbinder {
  private Starline_TriplePana target;

  public Starline_TriplePana_ViewBinding(Starline_TriplePana target) {
    this(target, target.getWindow().getDecorView());
  }

  public Starline_TriplePana_ViewBinding(Starline_TriplePana target, View source) {
    this.target = target;

    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvCloseId=Utils.findRequiredViewAsType(source,R.id.tvCloseId,"field 'tvCloseId'",TextView.class);
  }

  @Override
  public void unbind() {
    Starline_TriplePana target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.etBidCoin = null;
    target.tvCloseId=null;
  }
}
