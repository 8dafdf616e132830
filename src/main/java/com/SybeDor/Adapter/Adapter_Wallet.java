/*
 * Binds wallet history entries to ListView rows, recycling each row through a tagged ViewHolder. A
 * row shows the date, a description, and the amount colored by status and wallet type. A status
 * note is added for any entry whose status is not "1". The description is the entry's message, or
 * a refill/redeem label when the message is blank.
 */
package com.SybeDor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_WalletHistory;
import com.SybeDor.R;

import java.util.ArrayList;

public class Adapter_Wallet extends BaseAdapter
{
    private ArrayList<Model_WalletHistory> requestdata = new ArrayList<>();
    Utils utils;
    Activity activity;
    public Adapter_Wallet(Activity context, ArrayList<Model_WalletHistory> requestdata) {
        this.activity = context;
        this.requestdata = requestdata;
        this.utils		= new Utils(activity);
    }

    @Override
    public int getCount() {
        return requestdata.size();
    }

    @Override
    public Model_WalletHistory getItem(int i) {
        return requestdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to the item, so this is i unless an earlier
        // element is equal to it.
        return requestdata.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        LayoutInflater        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder ;
        View        v    = convertView;

        // A null convertView means a new row is inflated and its views looked up once. A reused
        // row gets its holder from the tag.
        if (v == null)
        {
            v    = inflater.inflate(R.layout.item_wallet_list, null);
            holder = new ViewHolder();
            holder.tvPaidStatus  = v.findViewById(R.id.tvPaidStatusId);
            holder.tvDateTime 		= v.findViewById(R.id.tvDateTimeId);
            holder.tvRs      	    = v.findViewById(R.id.tvRsId);
            holder.tvMsgId      	= v.findViewById(R.id.tvMsgId);
            holder.llMain      	    = v.findViewById(R.id.llMain);
            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        holder.tvDateTime.setText(getItem(position).getCreated());
        // A non-blank message wins. Otherwise wallet_used_type "1" gives "Wallet Refill" and any
        // other value gives "Wallet Redeem".
        holder.tvPaidStatus.setText((getItem(position).getMsg()!=null && getItem(position).getMsg().trim().length()!=0)?getItem(position).getMsg():(getItem(position).getWallet_used_type().equalsIgnoreCase("1") ? "Wallet Refill" : "Wallet Redeem"));
        holder.tvRs.setText(!getItem(position).getStatus().equalsIgnoreCase("1") ? getItem(position).getAmount()  : (""+getItem(position).getAmount()) );

        // Color rules: status "0" is grey. Status "1" with type "1" is green. Any other
        // combination is red, for example status "1" with type "2", or status "2" with any type.
        holder.tvRs.setTextColor(Color.parseColor(getItem(position).getStatus().equalsIgnoreCase("0")?"#696969":((getItem(position).getStatus().equalsIgnoreCase("1") && getItem(position).getWallet_used_type().equalsIgnoreCase("1") ? "#008000" : "#D20B0B"))));

        // Status "0" reads "Awaiting" and every other status reads "Failed". The note takes the
        // same color as the amount.
        holder.tvMsgId.setText(getItem(position).getStatus().equalsIgnoreCase("0")?"Awaiting":"Failed");
        holder.tvMsgId.setTextColor(Color.parseColor(getItem(position).getStatus().equalsIgnoreCase("0")?"#696969":((getItem(position).getStatus().equalsIgnoreCase("1") && getItem(position).getWallet_used_type().equalsIgnoreCase("1") ? "#008000" : "#D20B0B"))));
        // A status "1" entry hides the note, so "Failed" is only visible for statuses other than
        // "0" and "1".
        holder.tvMsgId.setVisibility(getItem(position).getStatus().equalsIgnoreCase("1") ? View.GONE : View.VISIBLE);

        return v;
    }


    private class ViewHolder {
        TextView tvfrom;
        TextView tvTo_From;
        TextView tvPaidStatus;
        LinearLayout llMain;
        TextView tvDateTime;
        TextView tvRs;
        TextView tvMsgId;
    }
}
