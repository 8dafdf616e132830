/*
 * Binds GameType's tvTitleId and tvCoin fields to their TextViews by id, searching the window's
 * decor view unless another root view is given, and nulls both fields again on unbind.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class GameType_ViewBinding implements Unbinder {
  private GameType target;

  public GameType_ViewBinding(GameType target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameType_ViewBinding(GameType target, View source) {
    this.target = target;

    target.tvTitleId = Utils.findRequiredViewAsType(source, R.id.tvTitleId, "field 'tvTitleId'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    GameType target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleId = null;
    target.tvCoin = null;
  }
}
