/*
 * Signs up a new user and prepares the cached data that Home needs. The button listener validates
 * the three fields and calls register, which sends user_register. On a "1" reply the returned user
 * is written to preferences as JSON and getdigits runs. getdigits fetches all six digit lists in
 * one get_digits_all_in_one reply, writes each under its own key, and opens Home as the only
 * screen of a new task. A failed step stops the chain, and Home does not open.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

/**
 * Registration with name, mobile number and password. On success the user is stored and, as after
 * a login, the digit lists are fetched before Home opens.
 */
public class Register extends Activity {
    EditText etName, etMno, etPwd;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        utils = new Utils(this);
        etName = findViewById(R.id.etNameId);
        etMno = findViewById(R.id.etMnoId);
        etPwd = findViewById(R.id.etPwdId);
        // Login puts the number it could not find, or "" from the sign-up link.
        etMno.setText(getIntent().getStringExtra("mno"));

        findViewById(R.id.btnRegisterId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                String mno = etMno.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (name.length() == 0) {
                    utils.showToast("please enter name!");
                } else if (mno.length() < 10) {
                    utils.showToast("please enter valid mobile number!");
                } else if (pwd.length() == 0) {
                    utils.showToast("please enter password!");
                } else {
                    register(name, mno, pwd);
                }
            }
        });
    }

    public void register(String name, String mno, String pwd) {
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "user_register");
        map.put("name", name);
        map.put("wmno", mno);
        map.put("pwd", pwd);
        // The device token stored under device_token is sent with the registration.
        map.put("device_token", utils.prefs.getString("device_token", ""));
        ApiHandler.getApiService().getRegister(map).enqueue(new Callback<Model_User>() {
            @Override
            public void onResponse(Call<Model_User> call, Response<Model_User> response) {
                utils.postExecute();
                Model_User model_user = response.body();
                if (model_user == null) {
                    return;
                }
                if (model_user.getSuccess().equalsIgnoreCase("1")) {
                    // commit writes synchronously, so the user is stored under user_detail, where
                    // Utils.getUser reads it, before getdigits starts.
                    utils.editor.putString("user_detail", new Gson().toJson(model_user)).commit();
                    getdigits();
                } else {
                    utils.showToast(model_user.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_User> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /** Caches the six digit lists as Login does, then opens Home as the task root. */
    public void getdigits() {
        // register has already dismissed its indicator, so this shows a fresh one for the second
        // request.
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_digits_all_in_one");
        ApiHandler.getApiService().getDigit(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success digits = response.body();
                if (digits == null) {
                    return;
                }
                if (digits.getSuccess().equalsIgnoreCase("1")) {
                    Gson gson = new Gson();
                    // Each list is stored as JSON under the key that the matching Utils getter
                    // reads, for example jodi_digit for getJodiDigit.
                    utils.editor.putString("single_digit", gson.toJson(digits.getModel_Digits_Single()))
                            .putString("jodi_digit", gson.toJson(digits.getModel_Digits_Jodi()))
                            .putString("single_pana", gson.toJson(digits.getModel_Digits_SinglePana()))
                            .putString("double_pana", gson.toJson(digits.getModel_Digits_DoublePana()))
                            .putString("triple_pana", gson.toJson(digits.getModel_Digits_triplePana()))
                            .putString("sangam_pana", gson.toJson(digits.getModel_Digits_SangamPana())).commit();
                    // NEW_TASK with CLEAR_TASK removes Register and the screens under it, so Back
                    // from Home does not return to the sign-up form.
                    startActivity(new Intent(Register.this, Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    // The user is already stored at this point, so a failed digit fetch leaves a
                    // registered user on this screen without Home opening.
                    utils.showToast(digits.getError_msg());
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
