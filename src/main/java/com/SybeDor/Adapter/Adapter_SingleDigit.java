/*
 * Binds a user's bid records to history rows that show the market name, session, bid type,
 * creation time, bid number, points and a status badge. getView labels the bid type from whichever
 * bid id field is filled, in a fixed order, then fills in the texts. For sangam bids it replaces
 * the bid number line with the digit and pana pairs. All binding runs inside one try block, so a
 * failure part way through logs the error and leaves the rest of the row as it was.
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
import com.SybeDor.Models.Model_Digits_User_Bid;
import com.SybeDor.R;

import java.util.ArrayList;

public class Adapter_SingleDigit extends BaseAdapter {

    Activity activity;
    Utils utils;
    private ArrayList<Model_Digits_User_Bid> requestdata;

    public Adapter_SingleDigit(Activity activity, ArrayList<Model_Digits_User_Bid> requestdata) {
        this.activity=activity;
        this.requestdata=requestdata;
        utils=new Utils(activity);
    }

    @Override
    public View getView(int position, View v, ViewGroup vg) {
        final ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            v = inflater.inflate(R.layout.item_single_market, null);
            holder = new ViewHolder();
            holder.tvMarketName = v.findViewById(R.id.tvMarketName);
            holder.tvStatus = v.findViewById(R.id.tvStatus);
            holder.tvMarkettime = v.findViewById(R.id.tvMarkettime);
            holder.rText1 = v.findViewById(R.id.tvText1);
            holder.rText2 = v.findViewById(R.id.tvText2);
            holder.tvOpen = v.findViewById(R.id.tvOpen);
            v.setTag(holder);
        } else
        {
            holder = (ViewHolder) v.getTag();
        }
        try {
            String digit_type = "";
            // The first non-blank id in this order decides the label. A single-digit id counts
            // only while the sangam pana id is blank, so a row carrying both falls through and is
            // labelled Half Sangam unless a jodi or pana id is also set. If no id is set, the
            // label stays empty.
            if (getItem(position).getBid_digit_single_id()!=null && getItem(position).getBid_digit_single_id().trim().length()!=0 && (getItem(position).getBid_digit_sangam_pana_id()==null || getItem(position).getBid_digit_sangam_pana_id().trim().length()==0))
            {
                digit_type = "(Single Digit)";
            } else if (getItem(position).getBid_digit_jodi_id()!=null && getItem(position).getBid_digit_jodi_id().trim().length()!=0)
            {
                digit_type = "(Jodi Digit)";
            } else if (getItem(position).getBid_digit_single_pana_id()!=null && getItem(position).getBid_digit_single_pana_id().trim().length()!=0)
            {
                digit_type = "(Single Pana)";
            } else if (getItem(position).getBid_digit_double_pana_id()!=null && getItem(position).getBid_digit_double_pana_id().trim().length()!=0)
            {
                digit_type = "(Double Pana)";
            } else if (getItem(position).getBid_digit_triple_pana_id()!=null && getItem(position).getBid_digit_triple_pana_id().trim().length()!=0)
            {
                digit_type = "(Triple Pana)";
            } else if (getItem(position).getBid_digit_sangam_pana_id()!=null && getItem(position).getBid_digit_sangam_pana_id().trim().length()!=0)
            {
                digit_type = "(Half Sangam)";
            }else if (getItem(position).getBid_digit_sangam_open_pana_id()!=null && getItem(position).getBid_digit_sangam_open_pana_id().trim().length()!=0)
            {
                digit_type = "(Full Sangam)";
            }

            // Session type "1" means Open and any other value means Close; the session line below
            // builds the same text again.
            String open_close=(getItem(position).getSession_type().equalsIgnoreCase("1") ? "Open" : "Close" )+ " " + digit_type;
            holder.tvMarketName.setText(getItem(position).getModel_Market().getName()+ " ->" +open_close +"\n"+ getItem(position).getCreated()  );

            // Status "0", "1" and "2" each set a label and a matching badge drawable. Any other
            // code sets neither the label nor the badge.
            if (getItem(position).getStatus().equalsIgnoreCase("0")){
                holder.tvStatus.setText("Game Pending ");
                holder.tvStatus.setBackground(activity.getResources().getDrawable(R.drawable.background_shape_blue_win));
            }else if (getItem(position).getStatus().equalsIgnoreCase("1")){
                holder.tvStatus.setText("You Won Game");
                holder.tvStatus.setBackground(activity.getResources().getDrawable(R.drawable.background_shape_green_win));
            }else if (getItem(position).getStatus().equalsIgnoreCase("2")){
                holder.tvStatus.setText("Result Published");
                holder.tvStatus.setBackground(activity.getResources().getDrawable(R.drawable.background_shape_gray_win));
            }


            holder.tvOpen.setText(Html.fromHtml("<b>Bid Time :  </b>" + getItem(position).getCreated()));

            // rText1 starts as the plain bid number and may be overwritten by the sangam checks
            // below, with the last matching check winning.
            holder.rText1.setText(Html.fromHtml("<b>Bid No</b>: "+getItem(position).getDigit()));
            holder.rText2.setText(Html.fromHtml("<b>Point</b>: "+getItem(position).getBid_total_coin()));
            holder.tvMarkettime.setText(Html.fromHtml("<b>Session</b> : "+ (getItem(position).getSession_type().equalsIgnoreCase("1") ? "Open" : "Close" )+ " " + digit_type));



            //Digit with the other session's pana (half sangam)
            if (getItem(position).getDigit()!= null && getItem(position).getDigit().trim().length()!=0 && getItem(position).getOpen_close_pana()!= null && getItem(position).getOpen_close_pana().trim().length()!=0)
            {
                // When both a digit and the other session's pana are present, session "1" shows
                // the digit as Open Digit with a Close Pana, and any other session shows the
                // reverse.
                if (getItem(position).getSession_type().equalsIgnoreCase("1"))
                {
                    holder.rText1.setText(Html.fromHtml("<b>Open Digit</b>: "+getItem(position).getDigit() + "<br><b>Close Pana</b>: "+getItem(position).getOpen_close_pana()));
                }else
                {
                    holder.rText1.setText(Html.fromHtml("<b>Close Digit</b>: "+getItem(position).getDigit() + "<br><b>Open Pana</b>: "+getItem(position).getOpen_close_pana()));
                }
            }

            //Open and close pana (full sangam)
            if (getItem(position).getOpen_pana_digit()!= null && getItem(position).getOpen_pana_digit().trim().length()!=0 && getItem(position).getClose_pana_digit()!= null && getItem(position).getClose_pana_digit().trim().length()!=0) {
                // When both open and close pana digits are set, this overwrites whatever the half
                // sangam check wrote.
                holder.rText1.setText(Html.fromHtml("<b>Open Pana</b>: " + getItem(position).getOpen_pana_digit()+ "<br><b>Close Pana</b>: " + getItem(position).getClose_pana_digit() ));
            }



        } catch (Exception e) {
            // An exception, such as a null session type, status or market model, is logged through
            // utils.print, and the row is returned only partly bound.
            utils.print("ERROR "+e.toString());
        }

        return v;
    }

    @Override
    public int getCount() {
        return requestdata.size();
    }

    @Override
    public Model_Digits_User_Bid getItem(int position) {
        return requestdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the first index holding an equal element, which matches position unless an
        // earlier element is equal to it.
        return requestdata.indexOf(getItem(position));
    }

    private class ViewHolder {
        TextView tvMarketName, tvMarkettime,rText1,rText2,tvOpen, tvStatus;

    }
}
