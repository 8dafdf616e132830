/*
 * Copies five views from Gali_MainActivity's layout into that activity's fields and sets them back
 * to null on unbind. The constructors do the lookups, so the fields can be used only after a
 * binding has been built. After unbind, the fields hold null again.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Gali_MainActivity_ViewBinding implements Unbinder {
  private Gali_MainActivity target;

  public Gali_MainActivity_ViewBinding(Gali_MainActivity target) {
    // The one-argument form searches from the window's decor view, which covers the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public Gali_MainActivity_ViewBinding(Gali_MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.lvMarket = Utils.findRequiredViewAsType(source, R.id.lvMarket, "field 'lvMarket'", GridView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvSingleDigitLeftId = Utils.findRequiredViewAsType(source, R.id.tvSingleDigitLeftId, "field 'tvSingleDigitLeftId'", TextView.class);
    target.tvSingleDigitRightId = Utils.findRequiredViewAsType(source, R.id.tvSingleDigitRightId, "field 'tvSingleDigitRightId'", TextView.class);
    target.tvJodiDigitId = Utils.findRequiredViewAsType(source, R.id.tvJodiDigitId, "field 'tvJodiDigitId'", TextView.class);
  }

  @Override
  public void unbind() {
    Gali_MainActivity target = this.target;
    // Unbinding works once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMarket = null;
    target.tvCoin = null;
    target.tvSingleDigitLeftId = null;
    target.tvSingleDigitRightId = null;
    target.tvJodiDigitId = null;
  }
}
