package com.SybeDor.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.SybeDor.Activity.Login;
import com.SybeDor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app-level dialog for a user whom the server no longer accepts (user_success "0"). Building
 * it shows nothing; a market poll that gets "0" shows it. Its button clears the stored user and
 * opens Login.
 */
public class IX_Application {
    public static Dialog newdialog;

    public IX_Application(final Activity activity) {
        // The dialog already in front of the user stays, so polls do not stack new ones.
        if (newdialog != null && newdialog.isShowing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity) {
            @Override
            public void show() {
                // A dialog of a closed screen is dropped, so the next poll builds one for its own.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    newdialog = null;
                } else {
                    super.show();
                }
            }
        };
        final Utils utils = new Utils(activity);
        newdialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_user_blocked);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btnLoginId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                utils.editor.remove("user_detail").commit();
                activity.startActivity(new Intent(activity, Login.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }

    public static void callImage(ImageView imageView, String url, Activity activity) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
