/*
 * Login screen that checks a mobile number and password locally, then posts them with the stored
 * device token. On success it caches the returned user, downloads every digit list into
 * preferences and opens Home as a new task. A reply code of "2" passes the typed number on to
 * Register, and "3" reports that approval is pending. Tapping the password field's right-hand icon
 * toggles whether the password is masked, and passwordShown tracks that state.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends Activity {
    EditText etMno, etPwd;
    Utils utils;
    /**
     * True while the password is shown as plain text; it changes only when the field's right icon
     * is tapped.
     */
    boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        utils = new Utils(Login.this);

        etMno = findViewById(R.id.etMnoId);

        etPwd = findViewById(R.id.etPwdId);
        etPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Treats an ACTION_UP whose raw x lies within the right drawable's width of the field's
        // right edge as a tap on the eye icon. Example: with the field's right edge at 1000 px and
        // a 48 px icon, a release at x 960 toggles, while one at 940 falls through and returns
        // false.
        etPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (etPwd.getRight() - etPwd.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Hiding restores the password variation with the sans-serif face and the
                        // visibility-off icon. Showing swaps in the Prompt-Regular asset font and
                        // the visibility icon.
                        if (passwordShown) {
                            passwordShown = false;
                            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            etPwd.setTypeface(Typeface.SANS_SERIF);
                            etPwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, R.drawable.ic_visibility_off, 0);
                        } else {
                            passwordShown = true;
                            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            Typeface myfont = Typeface.createFromAsset(getAssets(), "Prompt-Regular.ttf");
                            etPwd.setTypeface(myfont);
                            etPwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, R.drawable.ic_visibility, 0);
                        }
                        // Returning true consumes the event, so the EditText's own touch handling
                        // does not see this release.
                        return true;
                    }
                }
                return false;
            }
        });
        // The keyboard's Done action logs in only when the network is available; the login button
        // calls login without that check. Returning false leaves the event unconsumed.
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (utils.isNetworkAvailable()) {
                        login();
                    } else {
                        utils.noInternet(Login.this);
                    }
                }
                return false;
            }
        });

        findViewById(R.id.btnLoginId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        findViewById(R.id.tvSignupId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Register with an empty mno extra, unlike the code "2" path, which passes
                // the typed number.
                startActivity(new Intent(Login.this, Register.class).putExtra("mno", "").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        findViewById(R.id.tvContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, ContactUs.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Validates before any request is made. The number must be at least 10 characters after
     * trimming, with no check that they are digits, and the password must be non-empty. For
     * example, "98765" fails the first check.
     */
    public void login() {
        String mno = etMno.getText().toString().trim();
        String password = etPwd.getText().toString().trim();

        if (mno == null || mno.trim().length() < 10) {
            utils.showToast("please enter valid mobile number!");
        } else if (password == null || password.trim().length() == 0) {
            utils.showToast("please enter password!");
        } else {
            mno_login(mno, password);
        }
    }

    /**
     * mno and pass are sent as wmno and pwd. Code "1" caches the user JSON under user_detail and
     * chains into getdigits, which starts its own preExecute. A null body returns with no message,
     * and codes other than "1", "2" and "3" show the server's error text, or the fixed message
     * when that text is blank.
     */
    public void mno_login(String mno, String pass) {
        utils.preExecute(Login.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "user_mno_login");
        map.put("wmno", mno);
        map.put("pwd", pass);
        map.put("device_token", utils.prefs.getString("device_token", ""));
        Call<Model_User> call = ApiHandler.getApiService().getLogin(map);
        call.enqueue(new Callback<Model_User>() {
            @Override
            public void onResponse(Call<Model_User> call, Response<Model_User> response) {
                utils.postExecute();
                Model_User model_user = response.body();
                if (model_user == null) {
                    return;
                }
                if (model_user.getSuccess().equalsIgnoreCase("1")) {

                    if (model_user.getSuccess().equalsIgnoreCase("1")) {
                        utils.editor.putString("user_detail", new Gson().toJson(model_user)).commit();
                        getdigits();
                    } else {
                        utils.showToast("please wait for approval!");
                    }
                }else if (model_user.getSuccess().equalsIgnoreCase("2")) {
                    // The typed number goes along as the mno extra, so Register can start with it.
                    startActivity(new Intent(Login.this, Register.class).putExtra("mno", mno).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else if (model_user.getSuccess().equalsIgnoreCase("3")) {
                    utils.showToast("please wait for approval!");
                } else {
                    utils.showToast(model_user.getError_msg().trim().length() == 0 ? "incorrect number or password!" : model_user.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_User> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Requests all digit lists and writes each as JSON under its own preference key. Only after
     * all six are written does it start Home with NEW_TASK and CLEAR_TASK, which removes Login
     * from the back stack. A null body or a failed call leaves the user on this screen with the
     * user already cached.
     */
    public void getdigits() {
        utils.preExecute(Login.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        Call<Model_Success> call = ApiHandler.getApiService().getDigit(map);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                if (model_success == null) {
                    return;
                }
                if (model_success.getSuccess().equalsIgnoreCase("1")) {

                    if (model_success.getSuccess().equalsIgnoreCase("1")) {
                        utils.editor.putString("single_digit", new Gson().toJson(model_success.getModel_Digits_Single())).commit();
                        utils.editor.putString("jodi_digit", new Gson().toJson(model_success.getModel_Digits_Jodi())).commit();
                        utils.editor.putString("single_pana", new Gson().toJson(model_success.getModel_Digits_SinglePana())).commit();
                        utils.editor.putString("double_pana", new Gson().toJson(model_success.getModel_Digits_DoublePana())).commit();
                        utils.editor.putString("triple_pana", new Gson().toJson(model_success.getModel_Digits_triplePana())).commit();
                        utils.editor.putString("sangam_pana", new Gson().toJson(model_success.getModel_Digits_SangamPana())).commit();

                        startActivity(new Intent(Login.this, Const.hideapp.equalsIgnoreCase("1") ? Home.class : Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    } else {
                        utils.showToast("please wait for approval!");
                    }
                } else {
                    utils.showToast(model_success.getError_msg().trim().length() == 0 ? "incorrect number or password!" : model_success.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }
}
