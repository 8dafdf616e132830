/*
 * Binds market models to timing rows that show each market's name with its open and close times,
 * converted from 24-hour HH:mm to h:mm a text. getView reuses row views through a ViewHolder kept
 * in the view tag, and getCount, getItem and getItemId all read the list given to the constructor.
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
import com.SybeDor.Models.Model_Market;
import com.SybeDor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adapter_GameTiming extends BaseAdapter {

    Activity activity;
    Utils utils;
    private ArrayList<Model_Market> requestdata;

    public Adapter_GameTiming(Activity activity, ArrayList<Model_Market> requestdata) {
        this.activity=activity;
        this.requestdata=requestdata;
        utils=new Utils(activity);
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            v = inflater.inflate(R.layout.item_market_timing, null);
            holder = new ViewHolder();
            holder.tvMarketName = v.findViewById(R.id.tvMarketName);
            holder.tvOpen = v.findViewById(R.id.tvOpen);
            holder.tvClose = v.findViewById(R.id.tvClose);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        holder.tvMarketName.setText(getItem(position).getName());

        // Both times are parsed before either is shown, so if one fails to parse, the exception is
        // logged and both text views keep their earlier values. For example, 09:15 and 21:45 show
        // as 9:15 AM and 9:45 PM in an English locale.
        try {
            String input = getItem(position).getOpen_time();
            SimpleDateFormat dateTimeInput = new SimpleDateFormat("HH:mm");
            Date dateTimeObj = dateTimeInput.parse(input);
            String close = getItem(position).getClose_time();
            Date dateTimeobj2 = dateTimeInput.parse(close);
            SimpleDateFormat dateTimeOutput = new SimpleDateFormat("h:mm a");
            holder.tvOpen.setText(Html.fromHtml(dateTimeOutput.format(dateTimeObj)));
            holder.tvClose.setText(Html.fromHtml(dateTimeOutput.format(dateTimeobj2)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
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
        TextView tvMarketName, tvOpen, tvClose;

    }
}
