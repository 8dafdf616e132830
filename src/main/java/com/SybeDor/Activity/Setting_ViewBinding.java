/*
 * Looks up ten views of a Setting screen by id, stores them in that screen's fields, and clears
 * those fields again on unbind. The one-argument constructor searches from the window's decor
 * view. Each lookup carries its field's name, so a missing or wrongly typed view fails with a
 * message that names the field. An instance can be unbound once; a second call throws.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class Setting_ViewBinding implements Unbinder {
  private Setting target;

  /**
   * Searches the whole window, so the views must already be in the activity's content layout when
   * this constructor runs.
   */
  public Setting_ViewBinding(Setting target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if source has no view with that id or the view is not of the stated class;
   * when it succeeds, the field holds that view.
   */
  public Setting_ViewBinding(Setting target, View source) {
    this.target = target;

    target.llWalletManagementOpenCloseId = Utils.findRequiredViewAsType(source, R.id.llWalletManagementOpenCloseId, "field 'llWalletManagementOpenCloseId'", LinearLayout.class);
    target.llBankManagementOpenCloseId = Utils.findRequiredViewAsType(source, R.id.llBankManagementOpenCloseId, "field 'llBankManagementOpenCloseId'", LinearLayout.class);
    target.llMoreManagementOpenCloseId = Utils.findRequiredViewAsType(source, R.id.llMoreManagementOpenCloseId, "field 'llMoreManagementOpenCloseId'", LinearLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.ivBank, "field 'ivBank'", ImageView.class);
    target.ivPaytm = Utils.findRequiredViewAsType(source, R.id.ivPaytm, "field 'ivPaytm'", ImageView.class);
    target.ivUpi = Utils.findRequiredViewAsType(source, R.id.ivUpi, "field 'ivUpi'", ImageView.class);
    target.ivPhonepay = Utils.findRequiredViewAsType(source, R.id.ivPhonepay, "field 'ivPhonepay'", ImageView.class);
    target.ivGpay = Utils.findRequiredViewAsType(source, R.id.ivGpay, "field 'ivGpay'", ImageView.class);
    target.tvNameId = Utils.findRequiredViewAsType(source, R.id.tvNameId, "field 'tvNameId'", TextView.class);
  }

  @Override
  public void unbind() {
    Setting target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws here instead
    // of clearing a screen that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWalletManagementOpenCloseId = null;
    target.llBankManagementOpenCloseId = null;
    target.llMoreManagementOpenCloseId = null;
    target.tvCoin = null;
    target.ivBank = null;
    target.ivPaytm = null;
    target.ivUpi = null;
    target.ivPhonepay = null;
    target.ivGpay = null;
    target.tvNameId = null;
  }
}
