/*
 * Lists starline markets in a ListView and works out, per row, whether each market can still be
 * played. getView shows the market name and its close time in 12-hour form. It also shows the open
 * result (or X placeholders when not yet published) and a status of Holiday, Market Running or
 * Closed. The status is derived from the holiday flag, the result and the current clock, and it
 * then sets the row color, the play icon and the click behavior. mnotify swaps in the activity's
 * al_market list and redraws.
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

import com.SybeDor.Activity.Starline_GameType;
import com.SybeDor.Activity.Starline_MainActivity;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Starline_Market;
import com.SybeDor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Adapter_Starline_Market extends BaseAdapter
{
    private ArrayList <Model_Starline_Market> requestdata = new ArrayList<>();
    Utils utils;
    Starline_MainActivity activity ;
    public Adapter_Starline_Market(Starline_MainActivity activity , ArrayList<Model_Starline_Market> requestdata)
    {
        this.activity = activity ;
        this.requestdata = requestdata;
        this.utils		= new Utils(activity);
    }


    @Override
    public int getCount() {
        return requestdata.size();
    }

    @Override
    public Model_Starline_Market getItem(int i) {
        return requestdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first equal element, so this equals i unless an earlier element is
        // equal to the item.
        return requestdata.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder ;
        View        v    = convertView;

        if (v == null)
        {
            v    = inflater.inflate(R.layout.item_starline_market, null);
            holder = new ViewHolder();
            holder.tvMarketName  = v.findViewById(R.id.tvMarketName);
            holder.tvMarkettime  = v.findViewById(R.id.tvMarkettime);
            holder.tvMarketTimeId = v.findViewById(R.id.tvMarketTimeId);
            holder.llMarkettime = v.findViewById(R.id.llMarkettime);
            holder.rText1			= v.findViewById(R.id.tvText1);
            holder.rText2			= v.findViewById(R.id.tvText2);
            holder.llChangeColorId	= v.findViewById(R.id.llChangeColorId);
            holder.ivPlay2Id	    = v.findViewById(R.id.ivPlay2Id);
            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        holder.tvMarketName.setText(getItem(position).getName());

        try {

            // Converts a 24-hour close time to 12-hour form, for example "14:05" to "2:05 PM", in
            // bold with leading spaces. If parsing fails, the exception is printed and
            // tvMarketTimeId keeps its previous text.
            SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm");
            Date dt;

                dt = sdf24.parse(getItem(position).getClose_time());

            SimpleDateFormat sdf12 = new SimpleDateFormat("h:mm a");
            holder.tvMarketTimeId.setText(Html.fromHtml("<b>  "+sdf12.format(dt)+"</b>"));

        }catch (Exception e){

            e.printStackTrace();
        }

        // The result is shown only when it is non-null and open_status is not "0". Otherwise "XXX"
        // and "X" are shown, and the X later marks the result as not yet out.
        String rText1 = (getItem(position).getOpen_result()!=null && !getItem(position).getOpen_status().equalsIgnoreCase("0")) ? getItem(position).getOpen_result() : "XXX";
        String rText2 = (getItem(position).getOpen_result_ank()!=null && !getItem(position).getOpen_status().equalsIgnoreCase("0")) ? getItem(position).getOpen_result_ank() : "X";

        holder.rText1.setText(rText1);
        holder.rText2.setText(rText2);

        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

        String time = getItem(position).getClose_time();//Get Close Time String
        // The holiday flag overrides every other status.
        if (getItem(position).getIs_holidays().equalsIgnoreCase("1"))
        {
            holder.tvMarkettime.setText("Holiday");
        }
        else
        {

            // Reads the text just set, so a missing result (any X) leads to the clock comparison.
            // A published result goes straight to Closed.
            if(holder.rText2.getText().toString().contains("X")) {//if result not come

                try {
                    SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm");
                    // Both times are parsed as HH:mm on the same base day, so only hours and
                    // minutes are compared. With close 14:00 and now 13:30, cTime is after ftime
                    // and the row shows "Market Running". With now 14:30, cTime is not after
                    // ftime. Because eTime is parsed from the same string as cTime, it is not
                    // after it either, so the row shows "Closed".
                    Date eTime = simpleDate.parse(time);
                    Date cTime = simpleDate.parse(time);
                    Date ftime = simpleDate.parse(currentTime);

                    if ((cTime.after(ftime))) {
                        holder.tvMarkettime.setText("Market Running");
                    } else {
                        if (eTime.after(cTime)) {
                            holder.tvMarkettime.setText("Market Running");
                        } else {
                            holder.tvMarkettime.setText("Closed");
                        }

                    }

                } catch (Exception e) {
                    try {

                        utils.showExcpLog("" + e);
                        // If the HH:mm parse throws, the same comparison is retried with a seconds
                        // pattern. If that also fails, lowercase "closed" is shown; it still
                        // matches the Closed handling below because the checks ignore case.
                        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
                        Date eTime = simpleDate.parse(time);
                        Date cTime = simpleDate.parse(time);
                        Date ftime = simpleDate.parse(currentTime);

                        if ((cTime.after(ftime))) {
                            holder.tvMarkettime.setText("Market Running");
                        } else {
                            if (eTime.after(cTime)) {
                                holder.tvMarkettime.setText("Market Running");
                            } else {
                                holder.tvMarkettime.setText("Closed");
                            }

                        }

                    } catch (Exception e1) {

                        utils.showExcpLog("" + e1);

                        holder.tvMarkettime.setText("closed");
                    }
                }
            }
            else{

                holder.tvMarkettime.setText("Closed");
                utils.print("IF CHECK MARA");

            }
        }
        // Row colors: green for Market Running, blue for holiday, and red for everything else,
        // including "closed".
        if(holder.tvMarkettime.getText().toString().trim().equalsIgnoreCase("Market Running"))
        {
            holder.llMarkettime.setBackgroundColor(activity.getResources().getColor(R.color.green_400));


        }
        else if(holder.tvMarkettime.getText().toString().trim().equalsIgnoreCase("holiday"))
        {
            holder.llMarkettime.setBackgroundColor(activity.getResources().getColor(R.color.blue_200));
        }
        else{
            holder.llMarkettime.setBackgroundColor(activity.getResources().getColor(R.color.red_200));
        }


        String marketStatus = holder.tvMarkettime.getText().toString();
        // The play icon is shown only for a running market.
        if (marketStatus != null && marketStatus.equalsIgnoreCase("Market Running")) {
            holder.ivPlay2Id.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlay2Id.setVisibility(View.GONE);
        }

        // The anonymous listener can only capture an effectively final local, hence the copy. Each
        // bind replaces the listener on a recycled row.
        final ViewHolder finalHolder = holder;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "open" or "Market Running" opens Starline_GameType, with this row's market
                // passed as the "model" extra. A tap on any other status does nothing.
                if(finalHolder.tvMarkettime.getText().toString().equalsIgnoreCase("open") || finalHolder.tvMarkettime.getText().toString().equalsIgnoreCase("Market Running"))
                {
                    activity.startActivity(new Intent(activity, Starline_GameType.class).putExtra("model",getItem(position)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK ));
                }
            }
        });

        return v;
    }

    private class ViewHolder {
        LinearLayout llMarkettime,llChangeColorId;
        TextView        tvMarketName,tvMarketTimeId,tvMarkettime;
        TextView		rText1, rText2;
        ImageView ivPlay2Id;

        }


    /**
     * Replaces the list with the activity's al_market and redraws the rows. The two assignments
     * before it are overwritten at once.
     */
    public void mnotify(ArrayList <Model_Starline_Market> requestdata)
    {

        this.requestdata= new ArrayList<>();
        this.requestdata.clear();
        this.requestdata     = activity.al_market;
        notifyDataSetChanged();
    }
}
