/*
 * Binds main market models to list rows that show the name, open and close times, open and close
 * results, and a status of Holiday, Closed or Market Running. getView builds the result texts
 * first, then works out the status from the holiday flag, from whether both anks are declared, and
 * from the time of day. The status text in turn sets the row colours and the play icon, and
 * decides whether a tap opens GameType with that market. The isHide flag given at construction
 * hides the status strip and disables the tap. Rows reuse their views through a tagged ViewHolder,
 * and mnotify switches to the activity's al_market list.
 */
package com.SybeDor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SybeDor.Activity.GameType;
import com.SybeDor.Activity.Home;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Market;
import com.SybeDor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Adapter_Market extends BaseAdapter {

    Home activity;
    Utils utils;
    /**
     * When true, llMarkettime is GONE and taps never open GameType. The status is still computed,
     * because the colours and play icon depend on it.
     */
    boolean isHide;
    private ArrayList<Model_Market> requestdata;

    public Adapter_Market(boolean isHide, Home activity, ArrayList<Model_Market> requestdata) {
        this.activity = activity;
        this.requestdata = requestdata;
        utils = new Utils(activity);
        this.isHide = isHide;
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            v = inflater.inflate(R.layout.item_market, null);
            holder = new ViewHolder();
            holder.tvMarketName = v.findViewById(R.id.tvMarketName);
            holder.tvMarkettime = v.findViewById(R.id.tvMarkettime);
            holder.llMarkettime = v.findViewById(R.id.llMarkettime);
            holder.rText1 = v.findViewById(R.id.tvText1);
            holder.rText2 = v.findViewById(R.id.tvText2);
            holder.rText3 = v.findViewById(R.id.tvText3);
            holder.tvOpen = v.findViewById(R.id.tvOpen);
            holder.tvClose = v.findViewById(R.id.tvClose);

            holder.llChangeColorId = v.findViewById(R.id.llChangeColorId);
            holder.ivPlay2Id = v.findViewById(R.id.ivPlay2Id);

            v.setTag(holder);
        } else {
            // A recycled row keeps its cached child views and every field from its previous
            // market, so each field shown must be set again on every bind.
            holder = (ViewHolder) v.getTag();
        }


        holder.tvMarketName.setText(getItem(position).getName());

        try {
            String input = getItem(position).getOpen_time();
            SimpleDateFormat dateTimeInput = new SimpleDateFormat("HH:mm");
            Date dateTimeObj = dateTimeInput.parse(input);
            String close = getItem(position).getClose_time();
            Date dateTimeobj2 = dateTimeInput.parse(close);
            SimpleDateFormat dateTimeOutput = new SimpleDateFormat("h:mm a");
            // Each time is parsed from 24-hour HH:mm and shown after a black bold label, so 21:45
            // appears as Close 9:45 PM in an English locale. A parse failure in either time leaves
            // both labels as they were.
            holder.tvOpen.setText(Html.fromHtml("<font color='#000000'> <b> Open </b></font>" + dateTimeOutput.format(dateTimeObj) + "  "));
            holder.tvClose.setText(Html.fromHtml("<font color='#000000'><b> Close </b></font>" + dateTimeOutput.format(dateTimeobj2) + " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each result shows only when it is non-null and its own status is not "0"; otherwise XXX
        // shows. The two sides are checked independently, so a declared open result can appear
        // beside XXX.
        holder.rText1.setText(getItem(position).getOpen_result() != null && !(getItem(position).getOpen_status().equalsIgnoreCase("0")) ? getItem(position).getOpen_result() : "XXX");
        holder.rText3.setText(getItem(position).getClose_result() != null && !(getItem(position).getClose_status().equalsIgnoreCase("0")) ? getItem(position).getClose_result() : "XXX");

        String openAnk = getItem(position).getOpen_result_ank() != null && !(getItem(position).getOpen_status().equalsIgnoreCase("0")) ? getItem(position).getOpen_result_ank() : "X";
        String closeAnk = getItem(position).getClose_result_ank() != null && !(getItem(position).getClose_status().equalsIgnoreCase("0")) ? getItem(position).getClose_result_ank() : "X";
        // rText2 joins the two anks, so it contains an X while either side is undeclared. For
        // example, a declared open ank of 4 with the close pending gives 4X.
        holder.rText2.setText(openAnk + closeAnk);


        String open_time = getItem(position).getOpen_time();
        String currentTimeStamp = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        String close_time = getItem(position).getClose_time();


        if (getItem(position).getIs_holidays().equalsIgnoreCase("1")) {
            holder.tvMarkettime.setText("Holiday");
        } else if (!holder.rText2.getText().toString().contains("X")) {
            holder.tvMarkettime.setText("Closed");
            utils.print("IF CHECK ALEX");
        } else {

            try {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date openTime = format.parse(open_time);
                Date close = format.parse(close_time);
                Date now = format.parse(currentTimeStamp);

                // The times are parsed onto the same base date, so after compares time of day
                // only, and the market runs until the close time. After that, a market whose open
                // time is later than its close time, such as open 22:00 and close 02:00, still
                // reads Market Running. One with open 10:00 and close 15:30 reads Closed at 16:00.
                if (close.after(now)) {
                    holder.tvMarkettime.setText("Market Running");
                } else {
                    if (openTime.after(close)) {
                        holder.tvMarkettime.setText("Market Running");
                    } else {
                        holder.tvMarkettime.setText("Closed");
                    }
                }
            } catch (Exception e) {
                // If HH:mm parsing throws, the comparison is retried with HH:mm:ss. If that also
                // throws, the status is lowercase closed, which no later check treats as running.
                try {
                    utils.showExcpLog("" + e);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date openTime = format.parse(open_time);
                    Date close = format.parse(close_time);
                    Date now = format.parse(currentTimeStamp);
                    if (close.after(now)) {
                        holder.tvMarkettime.setText("Market Running");
                    } else {
                        if (openTime.after(close)) {
                            holder.tvMarkettime.setText("Market Running");
                        } else {
                            holder.tvMarkettime.setText("Closed");
                        }
                    }
                } catch (Exception exception) {
                    utils.showExcpLog("" + exception);
                    holder.tvMarkettime.setText("closed");
                }
            }
        }

        // The listener is set again on each bind, so the captured position matches the row now
        // shown. It reads the status at click time and opens GameType only when isHide is false
        // and the status is Open or Market Running.
        final ViewHolder finalHolder = holder;
        v.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!isHide && (finalHolder.tvMarkettime.getText().toString().equalsIgnoreCase("open") || finalHolder.tvMarkettime.getText().toString().equalsIgnoreCase("Market Running"))) {
                            activity.startActivity(new Intent(activity, GameType.class).putExtra("model", getItem(position)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                    }
                }
        );


        // The text colour is reset on every bind because a recycled row may still carry green_900
        // from a running market. Only Market Running gets the green background and text; every
        // other status gets a white background.
        holder.tvMarkettime.setTextColor(activity.getResources().getColor(R.color.colorPrimaryLight));
        if (holder.tvMarkettime.getText().toString().trim().equalsIgnoreCase("Market Running")) {
            holder.llChangeColorId.setBackgroundColor(activity.getResources().getColor(R.color.green_100));
            holder.tvMarkettime.setTextColor(activity.getResources().getColor(R.color.green_900));
        } else if (holder.tvMarkettime.getText().toString().trim().equalsIgnoreCase("holiday")) {
            holder.llChangeColorId.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.llChangeColorId.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }


        holder.llMarkettime.setVisibility(isHide ? View.GONE : View.VISIBLE);

        String marketStatus = holder.tvMarkettime.getText().toString();
        boolean checkIsVisibility;
        if (marketStatus != null && marketStatus.equalsIgnoreCase("Market Running")) {
            checkIsVisibility = true;
        } else {
            checkIsVisibility = false;
        }
        holder.ivPlay2Id.setVisibility(checkIsVisibility ? View.VISIBLE : View.GONE);

        return v;
    }


    /**
     * Points the adapter at the activity's al_market list by reference, then asks the ListView to
     * query getCount and getView again.
     */
    public void mnotify(ArrayList<Model_Market> al_model) {
        requestdata = new ArrayList<>();
        requestdata.clear();
        requestdata = activity.al_market;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return requestdata.size();
    }

    @Override
    public Model_Market getItem(int position) {
        return requestdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index holding an equal element, which matches position unless an
        // earlier element is equal to it.
        return requestdata.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView tvMarketName, tvMarkettime, rText1, rText2, rText3, tvOpen, tvClose;
        LinearLayout llMarkettime;
        LinearLayout llChangeColorId;
        ImageView ivPlay2Id;
    }
}
