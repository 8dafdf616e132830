/*
 * Start-up screen. It initialises Firebase, reads the installed version code, stores the Firebase
 * token under device_token, and asks the server for version details when the network is available.
 * A successful reply fills the contact, update and video fields of Const. It then either shows the
 * update dialog or opens Login or Home and clears the task. A failed request is sent again
 * straight away.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Version;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends Activity {

    Utils utils;
    Dialog dialog;
    boolean isupdate = false;
    String version, verCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FirebaseApp.initializeApp(this);
        utils = new Utils(this);
        try {
            if (utils.isNetworkAvailable()) {
                // getVersion only enqueues the request. Retrofit delivers the callback on the main
                // thread after onCreate returns, so verCode, set below, is already filled when the
                // reply is compared.
                getVersion();
            } else {
                utils.noInternet(this);
            }
        } catch (Exception e) {
            utils.showExcpLog(e.toString());

        }

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            verCode = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            utils.showExcpLog(e.toString());
        }

        FirebaseApp.initializeApp(this);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token is stored exactly as getToken returns it; SinglePana's getdata1 reads it back
        // from device_token.
        utils.editor.putString("device_token", refreshedToken).commit();
        utils.showLog("token", "refreshedToken||" + refreshedToken + "||" + utils.prefs.getString("device_token", "000"));
    }

    public void getVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "version");
        ApiHandler.getApiService().getVersion(map).enqueue(new Callback<Model_Version>() {
            @Override
            public void onResponse(Call<Model_Version> call, Response<Model_Version> response) {
                Model_Version res = response.body();
                if (res != null && res.getSuccess().equalsIgnoreCase("1")) {
                    Const.contact_no = res.getMno();
                    Const.contact_mail = res.getEmail();
                    Const.contact_callmno = res.getCall_mno();
                    Const.update_url = res.getUpdate_url();
                    Const.hideapp = res.getHide_app();
                    Const.hidevideo = res.getHide_video();
                    Const.videourl = res.getVideo_url();

                    // Any difference counts as an update, not only a higher server code. A server
                    // value of "12" against an installed "12" goes on to the next screen, while
                    // "11" against "12" still shows the dialog.
                    isupdate = !res.getVersion_code().equalsIgnoreCase(verCode);

                    if (isupdate) {
                        appupdate();
                    } else {
                        Class< ?> nextScreen;
                        // The next screen depends only on whether user_detail is stored: it is
                        // Login when nothing is stored and Home otherwise.
                        if (utils.prefs.getString("user_detail", null) == null) {
                            nextScreen = Login.class;
                        } else {
                            if (Const.hideapp.equalsIgnoreCase("1")) {
                                nextScreen = Home.class;
                            } else {
                                nextScreen = Home.class;
                            }
                        }
                        // NEW_TASK together with CLEAR_TASK clears every activity in the task, so
                        // Back cannot return to Splash.
                        startActivity(new Intent(Splash.this, nextScreen).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                } else {
                    utils.showExcpLog("success 0");
                    utils.showToast("Internet or Server problem!!");
                }
            }

            @Override
            public void onFailure(Call<Model_Version> call, Throwable t) {
                // The same request is sent again right away, with no delay between attempts.
                getVersion();
                utils.showLog("FAil", t + "*");
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows the update popup only when it is not already showing. Update opens update_url in a
     * viewer, and exit dismisses the popup and finishes Splash without going on to another screen.
     */
    public void appupdate() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = utils.showdialog(R.layout.popup_update);
            dialog.show();
            AppCompatButton btnupdate = dialog.findViewById(R.id.btnupdate);
            AppCompatButton btnexit = dialog.findViewById(R.id.btnexit);

            btnupdate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.update_url)));
                }
            });
            btnexit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity.
        finishAffinity();
    }
}
