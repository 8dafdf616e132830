/*
 * Lists saved payout destinations, each with a radio button to pick it and an icon to delete it;
 * the title reads PAYTM for type "1" and BANK for any other type. The outside view v is the
 * withdraw control: it is shown once a checked row is bound, and clicking it runs count_wallet.
 * count_wallet fetches the balance and asks for an amount in a dialog, then calls
 * insert_withdrawl_req for the row at pos. Deleting goes through a Yes/No dialog to del_bank. All
 * three server calls send key and the stored user's id, and show the utils progress display until
 * either callback hides it, while isValidToDel gates both withdrawal and deletion.
 */
package com.SybeDor.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SybeDor.Activity.Home;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_BankDetail;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.Models.Model_Wallet;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Adapter_BankDetail extends BaseAdapter {

    public Activity context;
    Model_User model_user;
    /**
     * Only printed through utils.print in the amount dialog; the balance check compares against
     * w_amt instead.
     */
    Double avail_wallet;
    /**
     * Added to the entered amount before the balance check, so it raises the balance a withdrawal
     * needs; it is not part of the amount sent.
     */
    Double tot_prev = 0d;
    /**
     * Position of the last checked row that was bound, or -1 if none has been. It is read when v
     * is clicked, and v is visible only after a checked row set it; until then each inflated row
     * hides v.
     */
    int pos = -1;
    Utils utils;
    /**
     * Reassigned each time count_wallet builds a dialog; the OK handler reads the field, so it
     * sees the dialog built last.
     */
    EditText etAmount;
    /**
     * Balance from the latest successful get_balance reply, or 0 when the server's amount is null
     * or the text "null".
     */
    Double w_amt = 0d;
    LayoutInflater inflater;
    private ArrayList<Model_BankDetail> alBank;
    boolean isValidToDel;
    View v;
    /**
     * Sent unchanged as the key parameter of every request this adapter makes.
     */
    String key;

    public Adapter_BankDetail(Activity context, ArrayList<Model_BankDetail> alBank, View v, Double avail_wallet, Double tot_prev, boolean isValidToDel, String key) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        utils = new Utils(context);
        this.v = v;
        this.isValidToDel = isValidToDel;
        this.avail_wallet = avail_wallet;
        this.tot_prev = tot_prev;
        this.alBank = alBank;
        // Read once here, so the user id and name in later requests come from this snapshot.
        model_user = utils.getUser();
        this.key = key;
    }

    @Override
    public int getCount() {
        return alBank.size();
    }

    @Override
    public Model_BankDetail getItem(int position) {
        return alBank.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_bank_detail, null);
            holder = new ViewHolder();
            holder.tvTitle = view.findViewById(R.id.tvTitleId);
            holder.tvPaytmNo = view.findViewById(R.id.tvPaytmId);
            holder.tvAccNo = view.findViewById(R.id.tvAccNoId);
            holder.tvAccName = view.findViewById(R.id.tvAccNameId);
            holder.tvIFSC = view.findViewById(R.id.tcIFSCCodeId);
            holder.tvCity = view.findViewById(R.id.tvCityId);
            holder.llBank = view.findViewById(R.id.llBankId);
            holder.llPaytm = view.findViewById(R.id.llPaytmId);
            holder.rb = view.findViewById(R.id.rbId);
            holder.ivDel = view.findViewById(R.id.ivDelId);
            // Hidden until a checked row is bound; rows inflated after it leave it shown.
            if (pos == -1) {
                v.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The bank block shows only for type "2" and the Paytm block only for "1", so a type that
        // is neither shows the BANK title with both blocks hidden.
        holder.tvTitle.setText((getItem(position).getType().equalsIgnoreCase("1")) ? "PAYTM" : "BANK");
        holder.llBank.setVisibility((getItem(position).getType().equalsIgnoreCase("2")) ? View.VISIBLE : View.GONE);
        holder.llPaytm.setVisibility((getItem(position).getType().equalsIgnoreCase("1")) ? View.VISIBLE : View.GONE);
        // All five labels are filled whatever the type, including those in the hidden block, so
        // each value must be non-null.
        setLabelValue(holder.tvPaytmNo, "Paytm No : ", getItem(position).getPaytm_mno());
        setLabelValue(holder.tvAccNo, "Acc No : ", getItem(position).getAcc_number());
        setLabelValue(holder.tvAccName, "Acc Name : ", getItem(position).getAcc_name());
        setLabelValue(holder.tvIFSC, "IFSC Code : ", getItem(position).getIfsc_code());
        setLabelValue(holder.tvCity, "City : ", getItem(position).getCity());

        // The checked state comes from the model string, not the RadioButton, so a recycled row
        // takes the right state on every bind. If several rows hold "1", pos ends at whichever of
        // them was bound last.
        holder.rb.setChecked(getItem(position).getIsChecked().equalsIgnoreCase("1"));
        if (holder.rb.isChecked()) {
            v.setVisibility(View.VISIBLE);
            pos = position;
        }
        // Replaced on each bind; the listener itself ignores position and relies on pos only once
        // an amount is confirmed.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidToDel) {
                    count_wallet();
                } else {
                    utils.showToast("your request is already pending!");
                }
            }
        });
        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles: the tapped row flips between "0" and "1" after every row is cleared to
                // "0", so at most one row stays checked. Example: ["1","0"] tapped at row 1 gives
                // ["0","1"]; tapped again at row 1 gives ["0","0"], with nothing selected.
                int ischecked = Integer.parseInt(getItem(position).getIsChecked().toString());
                holder.rb.setChecked(ischecked == 0);
                for (int i = 0; i < alBank.size(); i++) {
                    alBank.get(i).setIsChecked("0");
                }
                alBank.get(position).setIsChecked(((ischecked == 0) ? 1 : 0) + "");
                // v is shown again only when the rebind meets the newly checked row, so unchecking
                // the last choice leaves it hidden; pos keeps its old value until a checked row is
                // bound.
                v.setVisibility(View.GONE);
                notifyDataSetChanged();
                notifyDataSetInvalidated();
            }
        });
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isValidToDel false no dialog opens, only a toast.
                if (isValidToDel) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    // The id is read at confirm time from the row's position
                                    // captured at bind time.
                                    del_bank(getItem(position).getId());
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Are you sure you want to delete?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                } else {
                    utils.showToast("you can't delete detail there is a pending payment request!!");
                }
            }
        });
        return view;
    }

    /**
     * Joins the label in black with the value in the gray color resource into one styled text;
     * value must be non-null because its length sets the span's end.
     */
    void setLabelValue(TextView textView, String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString labelSpan = new SpannableString(label);
        labelSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, label.length(), 0);
        builder.append(labelSpan);
        SpannableString valueSpan = new SpannableString(value);
        valueSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), 0, value.length(), 0);
        builder.append(valueSpan);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns a value in [min, max] inclusive: nextInt(max - min + 1) yields 0 to max - min, then
     * min is added. Example: randInt(0, 9999999) gives 0 through 9999999. A new Random is made on
     * each call.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Sends del_bank with the user id, the row id and key; a failed call only hides the progress
     * display and logs the error.
     */
    public void del_bank(String id) {
        utils.preExecute(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "del_bank");
        map.put("user_id", model_user.getId());
        map.put("id", id);
        map.put("key", key);
        ApiHandler.getApiService().del_bank(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                // Only a success value of "1" leaves the screen. Any other value, or no reply body,
                // keeps the screen open and shows no message.
                if (model_success != null && model_success.getSuccess().equalsIgnoreCase("1")) {
                    // On success the screen is left through the back action before the toast
                    // appears.
                    context.onBackPressed();
                    utils.showToast("deleted successfully!!!");
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Sends the chosen destination's id and the amount as text, along with the user's name and
     * key. transitionId and trans_id each take their own randInt draw, so the two values are
     * independent.
     */
    public void insert_withdrawl_req(String bank_detail_id, String amount) {
        utils.preExecute(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "insert_withdrawl_req");
        map.put("user_id", model_user.getId());
        map.put("bank_detail_id", bank_detail_id);
        map.put("amount", amount);
        map.put("transitionId", "" + randInt(0, 9999999));
        map.put("trans_id", "" + randInt(0, 9999999));
        map.put("username", model_user.getName());
        map.put("key", key);
        ApiHandler.getApiService().insert_withdrawl_req(map).enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                utils.postExecute();
                Model_Success model_success = response.body();
                if (model_success != null && model_success.getSuccess().equalsIgnoreCase("1")) {
                    utils.showToast("you will be get money back in within 24 hours!");
                    // NEW_TASK with CLEAR_TASK starts Home as a fresh task, so back cannot return
                    // to this list. A reply other than "1" shows nothing.
                    context.startActivity(new Intent(context, Home.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Fetches the balance before asking for an amount: a missing reply body returns with no
     * message, success "1" stores w_amt and opens the amount dialog, and any other value shows the
     * insufficient-balance toast.
     */
    public void count_wallet() {
        utils.preExecute(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_balance");
        map.put("user_id", model_user.getId());
        map.put("key", key);
        ApiHandler.getApiService().getWalletBalance(map).enqueue(new Callback<Model_Wallet>() {
            @Override
            public void onResponse(Call<Model_Wallet> call, Response<Model_Wallet> response) {
                utils.postExecute();
                Model_Wallet model_wallet = response.body();
                if (model_wallet == null) {
                    return;
                }
                if (model_wallet.getSuccess().equalsIgnoreCase("1")) {
                    String amount = model_wallet.getAmount();
                    w_amt = (amount == null || amount.equalsIgnoreCase("null")) ? 0d : Double.parseDouble(amount);
                    utils.showLog("TEST AMT", w_amt + "*");

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_getamount);
                    // Back and outside taps are ignored, so the dialog closes only through Cancel
                    // or an accepted amount.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // Copies the current window attributes before widening them, so the other
                    // settings are kept while width becomes full screen and height wraps the
                    // content.
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(layoutParams);
                    etAmount = dialog.findViewById(R.id.etAmountId);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.findViewById(R.id.btnCancelId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.btnOKId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String amount = etAmount.getText().toString().trim();
                            // Amounts below 30 are refused, so 29.5 fails while 30 passes on to
                            // the balance check.
                            if (amount == null || amount.length() == 0) {
                                utils.showToast("Please Enter Valid Amount");
                            } else if (Double.parseDouble(amount.trim()) < 30) {
                                utils.showToast("Please Enter Amount 30+ Rs.");
                            } else {
                                // Example: tot_prev 100 plus an entry of 50 gives 150. The request
                                // is sent only if the balance just fetched, w_amt, is strictly
                                // greater than 150, so exactly 150 is refused.
                                Double credits_amt = tot_prev + Double.parseDouble(amount);
                                utils.print("dddd" + avail_wallet.toString());
                                if(w_amt > credits_amt) {
                                    dialog.dismiss();
                                    // The dialog closes first, then the row at pos is sent with
                                    // the trimmed text; a failed balance check keeps the dialog
                                    // open for another try.
                                    insert_withdrawl_req(getItem(pos).getId(), amount.trim());
                                }else{
                                    utils.showToast("Sorry Sufficient balance is not available in your wallet!!!");
                                }
                            }
                        }
                    });
                    dialog.show();
                }else{
                    utils.showToast("Sorry Sufficient balance is not available in your wallet!!!");
                }
            }

            @Override
            public void onFailure(Call<Model_Wallet> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());
            }
        });
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView tvPaytmNo, tvAccNo, tvAccName, tvIFSC, tvCity, tvTitle;
        RadioButton rb;
        LinearLayout llBank, llPaytm;
        ImageView ivDel;
    }
}
