/*
 * Injects Home's ivHomeId and tvHomeId by finding them under a root view, and sets them back to
 * null on unbind.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Home_ViewBinding implements Unbinder {
  private Home target;

  @UiThread
  public Home_ViewBinding(Home target) {
    // Uses the window's decor view as the search root, so Home's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Home_ViewBinding(Home target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.ivHomeId = Utils.findRequiredViewAsType(source, R.id.ivHomeId, "field 'ivHomeId'", ImageView.class);
    target.tvHomeId = Utils.findRequiredViewAsType(source, R.id.tvHomeId, "field 'tvHomeId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home target = this.target;
    // A second unbind fails at once, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeId = null;
    target.tvHomeId = null;
  }
}
