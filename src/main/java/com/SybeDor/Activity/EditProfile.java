/*
 * Lets the user change their username and full name. onCreate fetches an API key when the network
 * is up and fills the fields from the stored user. Submit sends both names with whatever key
 * model_api_key holds at that moment, which is the fetched one only if getApiKey has already
 * answered. On success the returned user replaces the stored one and the screen closes.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_API_Key;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends Activity {

    Utils utils;
    Model_User model_user;
    /**
     * Starts as an empty instance so update always has an object to read the key from, even with
     * no network or a failed fetch.
     */
    Model_API_Key model_api_key = new Model_API_Key();

    @BindView(R.id.etUName)
    EditText etUname;
    @BindView(R.id.etFName)
    EditText etFname;

    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.llBackId:

                finish();

                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        ButterKnife.bind(this);
        utils = new Utils(this);
        model_user = utils.getUser();

        new IX_Application(this);

        // Without a network the form still shows, but no key is fetched.
        if (utils.isNetworkAvailable()) {

            getApiKey();

        } else {
            utils.noInternet(this);
        }

etUname.setText(model_user.getUname());
etFname.setText(model_user.getName());
((EditText)findViewById(R.id.etMobile)).setText(model_user.getWmno());
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               String uname= etUname.getText().toString().trim();
                String fname= etFname.getText().toString().trim();

// Only the username is required; an empty full name is sent as it is.
if(uname==null||uname.trim().length()==0)
{
    utils.showToast("please enter username");

}
else
{
    update(uname,fname);

}
            }
        });

        findViewById(R.id.tvChngPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditProfile.this, ChangePassword.class));
                // This screen closes as the password screen opens.
                finish();
            }
        });

    }

    public void getApiKey() {
        utils.preExecute(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("request_for_MATKA_APP_API", "get_api_key");
        // Reset before each request, so a failure or null body leaves an empty key object.
        model_api_key = new Model_API_Key();
        ApiHandler.getApiService().staticPagesApi(parms).enqueue(new Callback<Model_API_Key>() {
            @Override
            public void onResponse(Call<Model_API_Key> call, final Response<Model_API_Key> response) {
                utils.postExecute();
                if (response.body() != null) {
                    model_api_key = response.body();
                }
            }

            @Override
            public void onFailure(Call<Model_API_Key> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", "" + t);
            }
        });
    }
    /**
     * Anything other than success "1", including a null body, only hides the progress indicator
     * and leaves the screen open.
     */
    public void update(String strUname, String strFname) {
        utils.preExecute(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("request_for_MATKA_APP_API", "update_profile");
        parms.put("user_id", model_user.getId());
        parms.put("uname", strUname);
parms.put("fname", strFname);
        parms.put("key", model_api_key.getKey());
        ApiHandler.getApiService().update_profile(parms).enqueue(new Callback<Model_User>() {
            @Override
            public void onResponse(Call<Model_User> call, final Response<Model_User> response) {
                utils.postExecute();
                Model_User model_result = response.body();
                if (model_result != null && model_result.getSuccess().equalsIgnoreCase("1")) {

                    // Same preference key that DoublePana's getdata1 writes, so other screens read
                    // the updated user from it.
                    utils.editor.putString("user_detail", new Gson().toJson(model_result)).commit();

                    utils.showToast("Profile updated Successfully");
                    finish();



                }
            }

            @Override
            public void onFailure(Call<Model_User> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });


    }

}
