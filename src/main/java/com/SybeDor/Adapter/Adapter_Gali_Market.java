/*
 * Binds a list of Gali market models to list rows that show each market's name, close time, open
 * result and a status of Holiday, Closed or Market Running. getView works out that status from the
 * holiday flag, from whether an open ank has been declared, and from the current time of day
 * compared with the close time. The status text then sets the row's background colour and the play
 * icon's visibility, and decides whether a tap opens Gali_GameType with that market. Rows reuse
 * their views through a ViewHolder kept in the view tag, and mnotify switches the adapter to the
 * activity's al_market list.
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

import com.SybeDor.Activity.Gali_GameType;
import com.SybeDor.Activity.Gali_MainActivity;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Gali_Market;
import com.SybeDor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Adapter_Gali_Market extends BaseAdapter {

    Gali_MainActivity activity;
    Utils utils;
    /**
     * Kept by reference as passed in, not copied. getCount, getItem and getItemId all read it, so
     * changes the caller makes appear after notifyDataSetChanged.
     */
    private ArrayList<Model_Gali_Market> requestdata;

    public Adapter_Gali_Market(Gali_MainActivity activity, ArrayList<Model_Gali_Market> requestdata) {
        this.activity=activity;
        this.requestdata=requestdata;
        utils=new Utils(activity);
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its child views are looked up once. A recycled row gets the
        // same ViewHolder back from its tag, so findViewById runs only on inflation.
        if (v == null) {
            v = inflater.inflate(R.layout.item_gali_market, null);
            holder = new ViewHolder();
            holder.tvMarketName = v.findViewById(R.id.tvMarketName);
            holder.tvMarkettime = v.findViewById(R.id.tvMarkettime);
            holder.tvMarketTimeId = v.findViewById(R.id.tvMarketTimeId);
            holder.llMarkettime = v.findViewById(R.id.llMarkettime);
            holder.rText1 = v.findViewById(R.id.tvText1);
            holder.rText2 = v.findViewById(R.id.tvText2);
            holder.llChangeColorId = v.findViewById(R.id.llChangeColorId);
            holder.ivPlay2Id = v.findViewById(R.id.ivPlay2Id);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        holder.tvMarketName.setText(getItem(position).getName());
        try {
            // close_time is read as 24-hour HH:mm and shown in bold as h:mm a, so 15:30 becomes
            // 3:30 PM in an English locale. A value that fails to parse is only logged, and the
            // time text keeps whatever it held before.
            String input = getItem(position).getClose_time();
            SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
            Date closeDate = sdf3.parse(input);
            SimpleDateFormat sdf2 = new SimpleDateFormat("h:mm a");
            holder.tvMarketTimeId.setText(Html.fromHtml("<b>  "+sdf2.format(closeDate)+"</b>"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The open result shows only when it is non-null and open_status is not "0"; otherwise the
        // placeholder XXX shows. The ank uses the same test with a single X as its placeholder.
        holder.rText1.setText(getItem(position).getOpen_result()!= null  && !(getItem(position).getOpen_status().equalsIgnoreCase("0")) ? getItem(position).getOpen_result() : "XXX");
        String openAnk= getItem(position).getOpen_result_ank()!= null  && !(getItem(position).getOpen_status().equalsIgnoreCase("0")) ?getItem(position).getOpen_result_ank():"X";
        holder.rText2.setText(openAnk);

        String currentTimeStamp = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        String close_time=getItem(position).getClose_time();

//        Market status from holiday flag, declared result and current time
        if (getItem(position).getIs_holidays().equalsIgnoreCase("1")){
            // The holiday flag "1" takes priority, even over a declared result.
            holder.tvMarkettime.setText("Holiday");
        }
        else if (!holder.rText2.getText().toString().contains("X")){
            // This branch runs when rText2 has no X, which means the open ank is declared with
            // open_status not "0". The market then counts as closed regardless of the time.
            holder.tvMarkettime.setText("Closed");
            utils.print("IF CHECK ALEX");
        } else {

            try {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Date time1 = format.parse(close_time);
                Date close = format.parse(close_time);
                Date now = format.parse(currentTimeStamp);

                // Both values are parsed with the same pattern onto the same base date, so after
                // compares time of day only. With close 15:30 and now 14:10 the market is running.
                // At 16:00 the check falls to the nested branch, where time1 and close come from
                // the same string and compare equal, so the status is Closed.
                if (close.after(now)) {
                    holder.tvMarkettime.setText("Market Running");
                } else {
                    if (time1.after(close)) {
                        holder.tvMarkettime.setText("Market Running");
                    } else {
                        holder.tvMarkettime.setText("Closed");
                    }
                }
            }

            catch (Exception e){
                // If HH:mm parsing throws, the same comparison is retried with an HH:mm:ss
                // pattern. If that also throws, the status becomes lowercase closed, which fails
                // the running checks below and gets the red background.
                try {
                    utils.showExcpLog("" + e);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date time1 = format.parse(close_time);
                    Date close = format.parse(close_time);
                    Date now = format.parse(currentTimeStamp);
                    if (close.after(now)) {
                        holder.tvMarkettime.setText("Market Running");
                    } else {
                        if (time1.after(close)) {
                            holder.tvMarkettime.setText("Market Running");
                        } else {
                            holder.tvMarkettime.setText("Closed");
                        }
                    }
                }
                catch (Exception exception){
                    utils.showExcpLog("" + exception);
                    holder.tvMarkettime.setText("closed");
                }
            }
        }

        // The listener is replaced on every bind, so the captured position always matches the row
        // now shown. It reads the status text at click time and opens Gali_GameType only for Open
        // or Market Running, passing the market as the model extra.
        final ViewHolder finalHolder = holder;
        v.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (finalHolder.tvMarkettime.getText().toString().equalsIgnoreCase("open") || finalHolder.tvMarkettime.getText().toString().equalsIgnoreCase("Market Running")){
                            activity.startActivity(new Intent(activity, Gali_GameType.class).putExtra("model", getItem(position)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }

                    }
                }
        );





        // The colours depend on the status text set above, so the status must be decided first.
        // Running is green, holiday is blue, and every other status, including lowercase closed,
        // is red.
        if (holder.tvMarkettime.getText().toString().trim().equalsIgnoreCase("Market Running")) {
            holder.llMarkettime.setBackgroundColor(activity.getResources().getColor(R.color.green_400));
        }
        else if (holder.tvMarkettime.getText().toString().trim().equalsIgnoreCase("holiday")) {
            holder.llMarkettime.setBackgroundColor(activity.getResources().getColor(R.color.blue_200));
        } else {
            holder.llMarkettime.setBackgroundColor(activity.getResources().getColor(R.color.red_200));
        }

        String marketStatus = holder.tvMarkettime.getText().toString();
        boolean checkIsVisibility;

        if (marketStatus != null && marketStatus.equalsIgnoreCase("Market Running")) {
            checkIsVisibility = true;
        } else {
            checkIsVisibility = false;
        }

        // The play icon shows only for Market Running. GONE rather than INVISIBLE means it takes
        // no space in any other status.
        holder.ivPlay2Id.setVisibility(checkIsVisibility ? View.VISIBLE : View.GONE);

        return v;
    }


    /**
     * Points the adapter at the activity's al_market list by reference. notifyDataSetChanged then
     * makes the ListView query getCount and getView again.
     */
    public void mnotify(ArrayList<Model_Gali_Market> al_model) {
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
    public Model_Gali_Market getItem(int position) {
        return requestdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index holding an equal element. This matches position unless an
        // earlier element is equal to this one.
        return requestdata.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView tvMarketName, tvMarkettime,rText1,rText2,tvMarketTimeId;
        LinearLayout llMarkettime,llChangeColorId;
        ImageView ivPlay2Id;
    }
}
