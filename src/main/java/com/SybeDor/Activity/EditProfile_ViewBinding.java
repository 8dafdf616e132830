/*
 * Looks up the two name fields EditProfile declares with @BindView by id and casts them into
 * place; unbind clears them again. A missing view or one of the wrong type makes
 * findRequiredViewAsType throw while the activity is being bound.
 */
package com.SybeDor.Activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.SybeDor.R;

public class EditProfile_ViewBinding implements Unbinder {
  private EditProfile target;

  public EditProfile_ViewBinding(EditProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfile_ViewBinding(EditProfile target, View source) {
    this.target = target;

    target.etUname = Utils.findRequiredViewAsType(source, R.id.etUName, "field 'etUname'", EditText.class);
    target.etFname = Utils.findRequiredViewAsType(source, R.id.etFName, "field 'etFname'", EditText.class);
  }

  @Override
  public void unbind() {
    EditProfile target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUname = null;
    target.etFname = null;
  }
}
