/*
 * Binds Gali_GameType's balance label from a root view, the activity's decor view by default;
 * unbind clears that field and may run only once, throwing if called again.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Gali_GameType_ViewBinding implements Unbinder {
  private Gali_GameType target;

  public Gali_GameType_ViewBinding(Gali_GameType target) {
    this(target, target.getWindow().getDecorView());
  }

  public Gali_GameType_ViewBinding(Gali_GameType target, View source) {
    this.target = target;

    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    Gali_GameType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoin = null;
  }
}
