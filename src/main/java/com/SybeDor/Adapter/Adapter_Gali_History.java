/*
 * Shows a user's bids on gali markets, one row per item: the market name with its close time, a
 * colored status badge, the bid time, digit and points, and a game label. getView reuses rows
 * through ViewHolder and fills every field inside one try block, so an exception stops filling at
 * that point and is only printed, leaving later fields as a recycled row held them.
 */
package com.SybeDor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Digits_User_Bid_Gali;
import com.SybeDor.R;

import java.util.ArrayList;

public class Adapter_Gali_History extends BaseAdapter {
    private ArrayList<Model_Digits_User_Bid_Gali> requestdata;
    Activity activity;
    Utils utils;

    public Adapter_Gali_History(Activity main, ArrayList<Model_Digits_User_Bid_Gali> data) {
        activity = main;
        requestdata = data;
        utils = new Utils(activity);
    }

    @Override
    public int getCount() {
        return requestdata.size();
    }

    @Override
    public Model_Digits_User_Bid_Gali getItem(int position) {
        return requestdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf finds the first item equal to this one, so the id equals position unless an
        // earlier item is equal by equals().
        return requestdata.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The inflater is looked up from the activity on every call, not kept in a field.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = convertView;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_gali_history, null);
            holder = new ViewHolder();
            holder.tvMarketName = rowView.findViewById(R.id.tvMarketName);
            holder.tvStatus = rowView.findViewById(R.id.tvStatus);
            holder.tvMarkettime = rowView.findViewById(R.id.tvMarkettime);
            holder.tvMarketType = rowView.findViewById(R.id.tvMarketType);
            holder.rText1 = rowView.findViewById(R.id.tvText1);
            holder.rText2 = rowView.findViewById(R.id.tvText2);
            holder.tvOpen = rowView.findViewById(R.id.tvOpen);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        try {
            // "Left" and "Right", in any case, get the single-digit labels; every other type is
            // labelled Jodi Digit.
            String game = (getItem(position).getType().equalsIgnoreCase("Left"))?"(Single Digit Left)":(getItem(position).getType().equalsIgnoreCase("Right"))?"(Single Digit Right)":"(Jodi Digit)";
            holder.tvMarketName.setText(getItem(position).getGali_market_name() + " - " + getItem(position).getModel_Gali_Market().getClose_time());
            // Only "0", "1" and "2" set the badge; any other status leaves the text and color a
            // recycled row had.
            if (getItem(position).getStatus().equalsIgnoreCase("0")) {
                holder.tvStatus.setText("Game\n Pending ");
                holder.tvStatus.setBackgroundColor(activity.getResources().getColor(
                        R.color.blue_600));
            } else if (getItem(position).getStatus().equalsIgnoreCase("1")) {
                holder.tvStatus.setText("You\n Won");
                holder.tvStatus.setBackgroundColor(activity.getResources().getColor(
                        R.color.green_600));
            } else if (getItem(position).getStatus().equalsIgnoreCase("2")) {
                holder.tvStatus.setText("Result\n Published");
                holder.tvStatus.setBackgroundColor(activity.getResources().getColor(
                        R.color.grey_700));
            }

            // The values are joined into HTML before parsing, so any markup inside them is
            // rendered too.
            holder.tvOpen.setText(Html.fromHtml("<b>Bid Time :  </b>" + getItem(position).getCreated()));
            holder.rText1.setText(Html.fromHtml("<b>Bid No</b>: " + getItem(position).getDigit()));
            holder.rText2.setText(Html.fromHtml("<b>Point</b>: " + getItem(position).getBid_total_coin()));

            // Shows the same created value as the bid time line above.
            holder.tvMarkettime.setText(getItem(position).getCreated());
            holder.tvMarketType.setText(game);
        } catch (Exception e) {
            utils.print("ERROR " + e.toString());
        }
        return rowView;
    }
    private class ViewHolder {
        TextView tvMarketName, tvStatus,tvMarkettime,tvMarketType,rText1,rText2,tvOpen;
    }
}
