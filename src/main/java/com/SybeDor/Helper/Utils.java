/*
 * Bundles the helpers that each activity builds with new Utils(this). These are the private
 * "SybeDor" preferences with one editor, the user and six digit lists cached there as JSON, toasts
 * and logs, one progress indicator at a time, and the add-points flow. Screens store data through
 * editor and read it back through the getters, which return null for anything not stored.
 * preExecute shows the indicator, and callers dismiss it through postExecute in their callbacks.
 * add_points chains get_api_key with add_money or add_money_upi and opens Success on a "1" reply.
 */
package com.SybeDor.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.SybeDor.Activity.Success;
import com.SybeDor.Models.Model_API_Key;
import com.SybeDor.Models.Model_Digits_DoublePana;
import com.SybeDor.Models.Model_Digits_Jodi;
import com.SybeDor.Models.Model_Digits_SangamPana;
import com.SybeDor.Models.Model_Digits_Single;
import com.SybeDor.Models.Model_Digits_SinglePana;
import com.SybeDor.Models.Model_Digits_triplePana;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-screen helper: the shared preferences, the cached user and digit lists, toasts, logs, the
 * progress indicator and the add-points flow.
 */
public class Utils {
    private static final String TAG = "SybeDor";
    public SharedPreferences prefs;
    /**
     * There is one editor per Utils. Callers chain put or remove calls on it and must end with
     * commit for anything to be written.
     */
    public SharedPreferences.Editor editor;
    Activity activity;
    /**
     * At most one indicator per Utils; preExecute replaces it and postExecute clears it.
     */
    ProgressDialog progressDialog;

    public Utils(Activity activity) {
        this.activity = activity;
        // MODE_PRIVATE with a fixed name, so every Utils in the app reads and writes the same
        // store.
        prefs = activity.getSharedPreferences("SybeDor", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** The cached user, or null when none is stored. */
    public Model_User getUser() {
        // Parses the JSON that Register and other screens store under user_detail. Gson builds a
        // new object on each call, so changes to it are not saved unless they are written back.
        return new Gson().fromJson(prefs.getString("user_detail", null), Model_User.class);
    }

    /** A cached list, or null when the key is absent, so that the caller fetches it again. */
    private <T> ArrayList<T> getList(String key, TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(prefs.getString(key, null), type.getType());
    }

    public ArrayList<Model_Digits_Single> getSingleDigit() {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // Model_Digits_Single objects rather than maps.
        return getList("single_digit", new TypeToken<ArrayList<Model_Digits_Single>>() {});
    }

    public ArrayList<Model_Digits_Jodi> getJodiDigit() {
        return getList("jodi_digit", new TypeToken<ArrayList<Model_Digits_Jodi>>() {});
    }

    public ArrayList<Model_Digits_SinglePana> getSinglePana() {
        return getList("single_pana", new TypeToken<ArrayList<Model_Digits_SinglePana>>() {});
    }

    public ArrayList<Model_Digits_DoublePana> getDoublePana() {
        return getList("double_pana", new TypeToken<ArrayList<Model_Digits_DoublePana>>() {});
    }

    public ArrayList<Model_Digits_triplePana> getTriplePana() {
        return getList("triple_pana", new TypeToken<ArrayList<Model_Digits_triplePana>>() {});
    }

    public ArrayList<Model_Digits_SangamPana> getSangamPana() {
        return getList("sangam_pana", new TypeToken<ArrayList<Model_Digits_SangamPana>>() {});
    }

    public void preExecute(Activity activity) {
        // Dismisses any earlier indicator first, so a second request does not leave the first one
        // showing with no reference left to close it.
        postExecute();
        // Not cancelable, so the user cannot close it with Back.
        progressDialog = ProgressDialog.show(activity, null, "Please wait...", true, false);
    }

    /** Safe when nothing shows or the screen is already gone. */
    public void postExecute() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            showExcpLog(e.toString());
        }
        // Cleared even when dismiss threw, so the next call does not try that dialog again.
        progressDialog = null;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports that it is connected; no active
        // network gives false.
        return info != null && info.isConnected();
    }

    public void noInternet(Activity activity) {
        Toast.makeText(activity, "No internet connection!", Toast.LENGTH_LONG).show();
    }

    /** Asks for an amount and requests that many points (add_money). */
    public void check_add_points(Activity activity) {
        add_points(activity, null);
    }

    /**
     * The add-points popup. With upi_app (paytm, phonepe, gpay, upi) the request goes through
     * add_money_upi. On "1" Success opens with the amount.
     */
    public void add_points(final Activity activity, final String upi_app) {
        final Dialog dialog = showdialog(R.layout.popup_getamount);
        dialog.show();
        final EditText etAmount = dialog.findViewById(R.id.etAmountId);
        dialog.findViewById(R.id.btnCancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnOKId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked. The trimmed text is sent as typed, and the server
                // judges whether it is a valid amount.
                final String amount = etAmount.getText().toString().trim();
                if (amount.length() == 0) {
                    showToast("please enter amount!");
                    return;
                }
                // The popup closes before the requests, so a failure is reported by a toast or a
                // log rather than in the form.
                dialog.dismiss();
                // The indicator is shown on the passed activity, which may differ from the one
                // this Utils was built with. Toasts still use the latter.
                preExecute(activity);
                HashMap<String, String> map = new HashMap<>();
                map.put("request_for_MATKA_APP_API", "get_api_key");
                ApiHandler.getApiService().staticPagesApi(map).enqueue(new Callback<Model_API_Key>() {
                    @Override
                    public void onResponse(Call<Model_API_Key> call, Response<Model_API_Key> response) {
                        if (response.body() == null) {
                            postExecute();
                            return;
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("request_for_MATKA_APP_API", upi_app == null ? "add_money" : "add_money_upi");
                        // Needs a stored user, because getUser returns null otherwise.
                        map.put("user_id", getUser().getId());
                        map.put("amount", amount);
                        map.put("key", response.body().getKey());
                        if (upi_app != null) {
                            map.put("upi_app", upi_app);
                        }
                        // The same map goes to either endpoint; upi_app is added only for
                        // add_money_upi.
                        Call<Model_Success> c = upi_app == null ? ApiHandler.getApiService().addMoney(map) : ApiHandler.getApiService().addMoney_UPI(map);
                        c.enqueue(new Callback<Model_Success>() {
                            @Override
                            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                                postExecute();
                                if (response.body() == null) {
                                    return;
                                }
                                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                                    // Success receives the amount as the amt extra, exactly as the
                                    // text the user typed.
                                    activity.startActivity(new Intent(activity, Success.class).putExtra("amt", amount));
                                } else {
                                    showToast(response.body().getError_msg());
                                }
                            }

                            @Override
                            public void onFailure(Call<Model_Success> call, Throwable t) {
                                postExecute();
                                showLog("Failure", t.toString());
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Model_API_Key> call, Throwable t) {
                        postExecute();
                        showLog("Failure", t.toString());
                    }
                });
            }
        });
    }

    /** A dialog holding the layout, in the house style; the caller shows it. */
    public Dialog showdialog(int layout) {
        // Built on this Utils' own activity, not on an activity passed to add_points.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The dialog takes full width and content height, with the DialogAnimation style for
        // entering and leaving. The transparent window background lets the layout's own background
        // show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast1(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void showLog(String tag, String msg) {
        // Uses the caller's tag. String.valueOf turns a null message into the text "null" instead
        // of passing a null argument.
        Log.d(tag, String.valueOf(msg));
    }

    public void showExcpLog(String msg) {
        // Logs at error level under the app tag; UnCaughtException and ContactUs send stack traces
        // and exceptions here.
        Log.e(TAG, String.valueOf(msg));
    }

    public void showParamLog(String msg) {
        Log.d(TAG + " param", String.valueOf(msg));
    }

    public void showResponseLog(String msg) {
        Log.d(TAG + " response", String.valueOf(msg));
    }

    public void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
