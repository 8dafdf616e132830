/*
 * Wires the seven ButterKnife-bound view fields of Starline_MainActivity to views looked up by id
 * under a root, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup fails at bind time if the view is missing or has another
 * type. The adapter field is not bound here.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Starline_MainActivity_ViewBinding implements Unbinder {
  private Starline_MainActivity target;

  public Starline_MainActivity_ViewBinding(Starline_MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Starline_MainActivity_ViewBinding(Starline_MainActivity target, View source) {
    this.target = target;

    target.tvTitleId = Utils.findRequiredViewAsType(source, R.id.tvTitleId, "field 'tvTitleId'", TextView.class);
    target.lvMarket = Utils.findRequiredViewAsType(source, R.id.lvMarket, "field 'lvMarket'", GridView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvSingleDigitId = Utils.findRequiredViewAsType(source, R.id.tvSingleDigitId, "field 'tvSingleDigitId'", TextView.class);
    target.tvSinglePanaId = Utils.findRequiredViewAsType(source, R.id.tvSinglePanaId, "field 'tvSinglePanaId'", TextView.class);
    target.tvDoublePanaId = Utils.findRequiredViewAsType(source, R.id.tvDoublePanaId, "field 'tvDoublePanaId'", TextView.class);
    target.tvTriplePanaId = Utils.findRequiredViewAsType(source, R.id.tvTriplePanaId, "field 'tvTriplePanaId'", TextView.class);
  }

  @Override
  public void unbind() {
    Starline_MainActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleId = null;
    target.lvMarket = null;
    target.tvCoin = null;
    target.tvSingleDigitId = null;
    target.tvSinglePanaId = null;
    target.tvDoublePanaId = null;
    target.tvTriplePanaId = null;
  }
}
