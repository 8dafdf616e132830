/*
 * Shows the stored user's name and balance and three collapsible sections whose headers call
 * toggle. Opening the wallet section loads the wallet history. Opening the bank section runs
 * getWithdraw, which fetches a key into the key field, then the payout details and withdrawal
 * requests, and remembers the pending request. Every request map comes from request, which adds
 * user_id once onResume has loaded the user and key once getWithdraw has fetched one. Adding a
 * payout detail or cancelling a request ends in reload, which runs getWithdraw again to refresh
 * the list.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SybeDor.Adapter.Adapter_BankDetail;
import com.SybeDor.Adapter.Adapter_Wallet;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_API_Key;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_Terms;
import com.SybeDor.Models.Model_User;
import com.SybeDor.Models.Model_WalletWithdralRequest;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's name and balance and three sections that their headers open and close: the wallet
 * (add points, wallet history), the bank (payout details, withdrawals) and more (profile, pages).
 */
public class Setting extends Activity {
    /**
     * Bound by ButterKnife.bind in onCreate; these fields are null before it runs.
     */
    @BindView(R.id.llWalletManagementOpenCloseId)
    LinearLayout llWalletManagementOpenCloseId;
    @BindView(R.id.llBankManagementOpenCloseId)
    LinearLayout llBankManagementOpenCloseId;
    @BindView(R.id.llMoreManagementOpenCloseId)
    LinearLayout llMoreManagementOpenCloseId;
    @BindView(R.id.tvCoin)
    TextView tvCoin;
    @BindView(R.id.tvNameId)
    TextView tvNameId;
    @BindView(R.id.ivBank)
    ImageView ivBank;
    @BindView(R.id.ivPaytm)
    ImageView ivPaytm;
    @BindView(R.id.ivUpi)
    ImageView ivUpi;
    @BindView(R.id.ivPhonepay)
    ImageView ivPhonepay;
    @BindView(R.id.ivGpay)
    ImageView ivGpay;
    Utils utils;
    /**
     * Re-read on each resume, so returning from another screen shows the stored name and amount
     * again.
     */
    Model_User model_user;
    /**
     * The last key from get_api_key. It stays null until getWithdraw first gets a reply, so
     * earlier requests carry no key.
     */
    String key;
    /**
     * The pending withdrawal (status "0") found by the last getWithdraw, or null; deleteRequest
     * cancels it.
     */
    Model_WalletWithdralRequest pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        utils = new Utils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This screen needs a stored user, because getUser returns null otherwise.
        model_user = utils.getUser();
        tvNameId.setText(model_user.getName());
        tvCoin.setText(model_user.getAmount());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.llWalletManagementOpenCloseId:
                // The history loads each time the section opens, not when it closes.
                if (toggle(R.id.llWalletSectionId)) {
                    getWalletHistory();
                }
                break;
            case R.id.llBankManagementOpenCloseId:
                if (toggle(R.id.llBankSectionId)) {
                    getWithdraw();
                }
                break;
            case R.id.llMoreManagementOpenCloseId:
                toggle(R.id.llMoreSectionId);
                break;
            case R.id.btnAddPointsId:
                // Without a UPI app, Utils sends add_money; the icons below pass an app name and
                // use add_money_upi.
                utils.check_add_points(this);
                break;
            case R.id.ivUpi:
                utils.add_points(this, "upi");
                break;
            case R.id.ivPhonepay:
                utils.add_points(this, "phonepe");
                break;
            case R.id.ivGpay:
                utils.add_points(this, "gpay");
                break;
            case R.id.ivBank:
                // Type "2" opens the bank-account form and "1" opens the Paytm form; the same
                // codes go to the server as type.
                addBank("2");
                break;
            case R.id.ivPaytm:
                addBank("1");
                break;
            case R.id.btnCancelReqId:
                deleteRequest();
                break;
            case R.id.tvEditProfileId:
                startActivity(new Intent(this, EditProfile.class));
                break;
            case R.id.tvGameRatesId:
                startActivity(new Intent(this, GameRates.class));
                break;
            case R.id.tvGameTimingId:
                startActivity(new Intent(this, GameTiming.class));
                break;
            case R.id.tvHowToPlayId:
                startActivity(new Intent(this, How_To_Play.class));
                break;
            case R.id.tvTermsId:
                startActivity(new Intent(this, Terms_Conditions.class));
                break;
            case R.id.tvHelpId:
                startActivity(new Intent(this, HelpQuery.class));
                break;
            case R.id.tvPrivacyId:
                // Both pages share showPage because their reply types extend Model_Terms.
                showPage(ApiHandler.getApiService().get_privacy_policy(request("get_privacy_policy")), "Privacy Policy");
                break;
            case R.id.tvAboutId:
                showPage(ApiHandler.getApiService().getAboutUs(request("get_about_us")), "About Us");
                break;
        }
    }

    /** Opens or closes a section; true when it is now open. */
    boolean toggle(int section) {
        View view = findViewById(section);
        // Anything not VISIBLE, including INVISIBLE, counts as closed, so the first tap opens a
        // section that starts hidden.
        boolean open = view.getVisibility() != View.VISIBLE;
        view.setVisibility(open ? View.VISIBLE : View.GONE);
        return open;
    }

    HashMap<String, String> request(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", name);
        // user_id is added only when onResume has loaded a user, and key only after getWithdraw
        // has stored one. Callers add their own fields to the returned map.
        if (model_user != null) {
            map.put("user_id", model_user.getId());
        }
        if (key != null) {
            map.put("key", key);
        }
        return map;
    }

    /** Shows the description of a text page (privacy policy, about us) in a dialog. */
    <T extends Model_Terms> void showPage(Call<T> call, final String title) {
        utils.preExecute(this);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                utils.postExecute();
                if (response.body() == null) {
                    return;
                }
                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                    new AlertDialog.Builder(Setting.this).setTitle(title).setMessage(Html.fromHtml(response.body().getDescription()))
                            .setPositiveButton(android.R.string.ok, null).show();
                } else {
                    utils.showToast(response.body().getError_msg());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    public void getWalletHistory() {
        // No progress indicator is shown here. A missing body or a reply other than "1" leaves the
        // previous list as it was.
        ApiHandler.getApiService().getWalletHistory(request("get_wallet_history")).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                if (response.body() != null && response.body().getSuccess().equalsIgnoreCase("1")) {
                    ((ListView) findViewById(R.id.lvWalletId)).setAdapter(new Adapter_Wallet(Setting.this, response.body().getModel_WalletHistory()));
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /** Fetches the key, then the payout details and the requests, and lists the details. */
    public void getWithdraw() {
        utils.preExecute(this);
        ApiHandler.getApiService().staticPagesApi(request("get_api_key")).enqueue(new Callback<Model_API_Key>() {
            @Override
            public void onResponse(Call<Model_API_Key> call, Response<Model_API_Key> response) {
                if (response.body() == null) {
                    utils.postExecute();
                    return;
                }
                // Stored on the activity so that request adds the key to get_withdrawl_req and to
                // later add_bank and delete_withdrawl_req calls.
                key = response.body().getKey();
                ApiHandler.getApiService().get_WalletWithdralRequest(request("get_withdrawl_req")).enqueue(new Callback<Model_Success>() {
                    @Override
                    public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                        utils.postExecute();
                        Model_Success success = response.body();
                        if (success == null) {
                            return;
                        }
                        // Sums every request with status "0" and keeps the last such request in
                        // list order. With 100 (status "0"), 50 (status "1") and 200 (status "0"),
                        // totalPending is 300 and pending is the 200 request.
                        double totalPending = 0;
                        // Reset on each load, so a request cancelled since the last load is not
                        // kept.
                        pending = null;
                        for (Model_WalletWithdralRequest request : success.getModel_WalletWithdralRequest()) {
                            if (request.getStatus().equalsIgnoreCase("0")) {
                                totalPending += Double.parseDouble(request.getAmount());
                                pending = request;
                            }
                        }
                        // The pending row shows only while a status "0" request exists. The payout
                        // list's adapter then receives the withdraw button, the my_bal balance
                        // parsed as a number, totalPending, whether no request is pending, and the
                        // key.
                        findViewById(R.id.llPendingId).setVisibility(pending == null ? View.GONE : View.VISIBLE);
                        if (pending != null) {
                            ((TextView) findViewById(R.id.tvPendingId)).setText("Pending request: " + pending.getAmount() + " (" + pending.getCreated() + ")");
                        }
                        ((ListView) findViewById(R.id.lvBankId)).setAdapter(new Adapter_BankDetail(Setting.this, success.getModel_BankDetail(),
                                findViewById(R.id.btnWithdrawId), Double.parseDouble(success.getMy_bal()), totalPending, pending == null, key));
                    }

                    @Override
                    public void onFailure(Call<Model_Success> call, Throwable t) {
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

    public void deleteRequest() {
        HashMap<String, String> map = request("delete_withdrawl_req");
        // Needs pending from the last getWithdraw, because its id names the request to delete.
        // pending is null when no request had status "0".
        map.put("id", pending.getId());
        ApiHandler.getApiService().delete_req(map).enqueue(reload("request cancelled!"));
    }

    /** The form for a payout detail: type "1" a Paytm number, "2" a bank account. */
    public void addBank(final String type) {
        final Dialog dialog = utils.showdialog(R.layout.popup_add_bank);
        dialog.show();
        // The popup holds both forms, and the type picks which one shows.
        final boolean paytm = type.equals("1");
        dialog.findViewById(R.id.etPaytmId).setVisibility(paytm ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.llBankFormId).setVisibility(paytm ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.btnCancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnOKId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = request("add_bank");
                map.put("type", type);
                int[] ids = {R.id.etPaytmId, R.id.etAccNumberId, R.id.etAccNameId, R.id.etIfscId, R.id.etCityId};
                String[] fields = {"paytm_mno", "acc_number", "acc_name", "ifsc_code", "city"};
                for (int i = 0; i < ids.length; i++) {
                    String value = ((EditText) dialog.findViewById(ids[i])).getText().toString().trim();
                    // paytm == (i == 0) makes only the Paytm number required for type "1" and only
                    // the four bank fields required for type "2". With type "2", an empty IFSC
                    // field (i = 3) stops with a toast, while the hidden, empty Paytm field (i =
                    // 0) passes. Every field, hidden or not, is still put into the map.
                    if (value.length() == 0 && paytm == (i == 0)) {
                        utils.showToast("please fill all details!");
                        return;
                    }
                    map.put(fields[i], value);
                }
                // The dialog closes before the request, so a server error is reported by reload's
                // toast and not in the form.
                dialog.dismiss();
                ApiHandler.getApiService().addBank(map).enqueue(reload("detail added successfully!"));
            }
        });
    }

    /** Toasts the reply and lists the payout details again. */
    Callback<Model_Success> reload(final String message) {
        return new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                if (response.body() == null) {
                    return;
                }
                // The success message or the server's error is toasted, and the list reloads
                // either way.
                utils.showToast(response.body().getSuccess().equalsIgnoreCase("1") ? message : response.body().getError_msg());
                // getWithdraw fetches a fresh key and resets pending before listing again.
                getWithdraw();
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                // A network failure only logs and does not reload.
                utils.showLog("Failure", t.toString());
            }
        };
    }
}
