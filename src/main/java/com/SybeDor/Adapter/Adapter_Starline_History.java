/*
 * Binds starline bid records to rows of a ListView. Each row shows the market name with its close
 * time, a colored status badge, the bid time, digit and points, and a bid-type label. The label
 * comes from whichever bid id field is filled. Rows are recycled through a tagged ViewHolder. Any
 * exception while filling a row is logged instead of thrown.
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
import com.SybeDor.Models.Model_Digits_User_Bid_Starline;
import com.SybeDor.R;

import java.util.ArrayList;

public class Adapter_Starline_History extends BaseAdapter
{
    private ArrayList<Model_Digits_User_Bid_Starline> requestdata = new ArrayList<>();
    Utils utils;
    Activity activity;
    public Adapter_Starline_History(Activity activity, ArrayList<Model_Digits_User_Bid_Starline> requestdata) {
        this.activity = activity;
        this.requestdata = requestdata;
        this.utils		= new Utils(activity);
    }

    @Override
    public int getCount() {
        return requestdata.size();
    }

    @Override
    public Model_Digits_User_Bid_Starline getItem(int i) {
        return requestdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to the item. For the item at i this is i, unless
        // an earlier element is equal to it.
        return requestdata.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        LayoutInflater        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder ;
        View        v    = convertView;

        // A null convertView means no recycled row exists, so the layout is inflated and its views
        // are looked up once. A reused row gets its holder back from the tag.
        if (v == null)
        {
            v    = inflater.inflate(R.layout.item_starline_history, null);
            holder = new ViewHolder();
            holder.tvMarketName  = v.findViewById(R.id.tvMarketName);
            holder.tvStatus      = v.findViewById(R.id.tvStatus);
            holder.tvMarkettime  = v.findViewById(R.id.tvMarkettime);
            holder.tvMarketType  = v.findViewById(R.id.tvMarketType);
            holder.rText1			= v.findViewById(R.id.tvText1);
            holder.rText2			= v.findViewById(R.id.tvText2);
            holder.tvOpen			= v.findViewById(R.id.tvOpen);

            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        try {
String bidType="";
            // The ids are checked in the order single, single pana, double pana, triple pana, and
            // the first non-blank one wins. For example, a blank single id with single pana id
            // "42" gives "(Single Pana)". If every id is null or blank, the label stays empty.
            if (getItem(position).getBid_digit_single_id() != null && getItem(position).getBid_digit_single_id().trim().length() != 0) {
                bidType = "(Single Digit)";
            } else if (getItem(position).getBid_digit_single_pana_id() != null && getItem(position).getBid_digit_single_pana_id().trim().length() != 0) {
                bidType = "(Single Pana)";
            } else if (getItem(position).getBid_digit_double_pana_id() != null && getItem(position).getBid_digit_double_pana_id().trim().length() != 0) {
                bidType = "(Double Pana)";

            } else if (getItem(position).getBid_digit_triple_pana_id() != null && getItem(position).getBid_digit_triple_pana_id().trim().length() != 0) {
                bidType = "(Triple Pana)";
            }

        holder.tvMarketName.setText(getItem(position).getStarline_market_name()+" - "+getItem(position).getModel_Starline_Market().getClose_time());


        // Status "0" is shown as pending, "1" as won and "2" as published. Any other value leaves
        // tvStatus untouched, so a recycled row keeps its earlier text and color.
        if (getItem(position).getStatus().equalsIgnoreCase("0")) {


            holder.tvStatus.setText("Game\n Pending ");
            holder.tvStatus.setBackgroundColor(activity.getResources().getColor(R.color.blue_600));

        } else if (getItem(position).getStatus().equalsIgnoreCase("1")) {
            holder.tvStatus.setText("You\n Won");
            holder.tvStatus.setBackgroundColor(activity.getResources().getColor(R.color.green_600));

        } else if (getItem(position).getStatus().equalsIgnoreCase("2")) {
            holder.tvStatus.setText("Result\n Published");
            holder.tvStatus.setBackgroundColor(activity.getResources().getColor(R.color.grey_700));
        }

            // Html.fromHtml renders the label in bold while the value stays plain.
            holder.tvOpen.setText(Html.fromHtml("<b>Bid Time :  </b>"+getItem(position).getCreated()));
        holder.rText1.setText(Html.fromHtml("<b>Bid No</b>: "+getItem(position).getDigit()));
        holder.rText2.setText(Html.fromHtml("<b>Point</b>: "+getItem(position).getBid_total_coin()));
        holder.tvMarkettime.setText(getItem(position).getCreated());
        holder.tvMarketType.setText(bidType);

        }catch (Exception e){
            // Any failure, such as a null status or market model, stops the binding at that step.
            // The row is still returned, with only the fields set before the failure.
            utils.print("ERROR "+e.toString());
        }
        return v;
    }

        private class ViewHolder {
        TextView        tvMarketName,tvMarketType,tvStatus,tvMarkettime,tvOpen;
            TextView rText1, rText2;
    }
}
