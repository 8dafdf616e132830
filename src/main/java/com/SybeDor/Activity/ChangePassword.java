/*
 * Lets the signed-in user change the password in two chained requests. The submit listener trims
 * the three fields, toasts on an empty old or new password or a mismatched confirmation, and only
 * then calls change. change fetches a key with get_api_key and, inside that reply, sends
 * change_password with the stored user's id, both passwords and that key. A "1" reply toasts and
 * closes the screen; any other reply toasts the server's message.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_API_Key;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password: the old one, the new one twice, then get_api_key and change_password.
 */
public class ChangePassword extends Activity {
    EditText etOldPwd, etNewPwd, etConfirmPwd;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        utils = new Utils(this);
        etOldPwd = findViewById(R.id.etOldPwdId);
        etNewPwd = findViewById(R.id.etNewPwdId);
        etConfirmPwd = findViewById(R.id.etConfirmPwdId);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                // Trimmed values are checked, so a password of only spaces counts as empty. The
                // confirmation is compared after trimming too, so "abc " matches "abc".
                if (oldPwd.length() == 0 || newPwd.length() == 0) {
                    utils.showToast("please enter password!");
                } else if (!newPwd.equals(etConfirmPwd.getText().toString().trim())) {
                    utils.showToast("new passwords do not match!");
                } else {
                    change(oldPwd, newPwd);
                }
            }
        });
    }

    public void change(final String oldPwd, final String newPwd) {
        // The progress indicator stays up across both requests, and every exit path of either
        // callback dismisses it.
        utils.preExecute(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("request_for_MATKA_APP_API", "get_api_key");
        ApiHandler.getApiService().staticPagesApi(parms).enqueue(new Callback<Model_API_Key>() {
            @Override
            public void onResponse(Call<Model_API_Key> call, Response<Model_API_Key> response) {
                // Without a key reply the flow stops here with no message, and change_password is
                // never sent.
                if (response.body() == null) {
                    utils.postExecute();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("request_for_MATKA_APP_API", "change_password");
                // getUser reads the user stored at sign-in; this screen needs one to be stored.
                map.put("user_id", utils.getUser().getId());
                map.put("old_pwd", oldPwd);
                map.put("new_pwd", newPwd);
                map.put("key", response.body().getKey());
                ApiHandler.getApiService().ChngPwd(map).enqueue(new Callback<Model_User>() {
                    @Override
                    public void onResponse(Call<Model_User> call, Response<Model_User> response) {
                        // Dismissed before the body check so that a null body does not leave the
                        // indicator showing.
                        utils.postExecute();
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            utils.showToast("Password changed Successfully");
                            finish();
                        } else {
                            utils.showToast(response.body().getError_msg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Model_User> call, Throwable t) {
                        utils.postExecute();
                        utils.showLog("Failure", t.toString());
                    }
                });
            }

            @Override
            public void onFailure(Call<Model_API_Key> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Back control: a view with id llBackId closes the screen, and any other view is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.llBackId) {
            finish();
        }
    }
}
