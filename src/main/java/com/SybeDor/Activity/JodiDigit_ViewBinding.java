/*
 * Binds the four views that JodiDigit marks with @BindView. Each field is looked up by id under
 * the given root, which is the window's decor view by default, and cast to its declared type; the
 * lookup fails if the view is missing. unbind nulls those fields and may run only once.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class JodiDigit_ViewBinding implements Unbinder {
  private JodiDigit target;

  public JodiDigit_ViewBinding(JodiDigit target) {
    this(target, target.getWindow().getDecorView());
  }

  public JodiDigit_ViewBinding(JodiDigit target, View source) {
    this.target = target;

    target.tvBidNo = Utils.findRequiredViewAsType(source, R.id.tvBidNo, "field 'tvBidNo'", AutoCompleteTextView.class);
    target.etBidCoin = Utils.findRequiredViewAsType(source, R.id.etBidCoin, "field 'etBidCoin'", EditText.class);
    target.tvOpenId = Utils.findRequiredViewAsType(source, R.id.tvOpenId, "field 'tvOpenId'", TextView.class);
    target.tvCloseId = Utils.findRequiredViewAsType(source, R.id.tvCloseId, "field 'tvCloseId'", TextView.class);
  }

  @Override
  public void unbind() {
    JodiDigit target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBidNo = null;
    target.etBidCoin = null;
    target.tvOpenId = null;
    target.tvCloseId = null;
  }
}
