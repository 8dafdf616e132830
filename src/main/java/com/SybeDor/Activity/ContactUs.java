/*
 * Shows the contact numbers and mail address held in Const and lets a tap on each open WhatsApp, a
 * mail app or the dialer. It also loads the server's contact text with get_contactus. The three
 * fields are filled at once from the static Const values, so a value that was never set shows as
 * "null" through string concatenation. The request fills tvDetailId only on a "1" reply.
 */
package com.SybeDor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Contactus;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact details that Splash stored (WhatsApp number, mail, call number) with their actions, and
 * the server's contact text. Opened from Login, so it needs no user.
 */
public class ContactUs extends Activity {
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        utils = new Utils(this);
        ((TextView) findViewById(R.id.tvWhatsappId)).setText("WhatsApp: " + Const.contact_no);
        ((TextView) findViewById(R.id.tvMailId)).setText("Mail: " + Const.contact_mail);
        ((TextView) findViewById(R.id.tvCallId)).setText("Call: " + Const.contact_callmno);

        // No progress indicator is shown for this request, and the screen stays usable while it
        // runs.
        HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_contactus");
        ApiHandler.getApiService().get_contactus(map).enqueue(new Callback<Model_Contactus>() {
            @Override
            public void onResponse(Call<Model_Contactus> call, Response<Model_Contactus> response) {
                Model_Contactus contactus = response.body();
                if (contactus == null) {
                    return;
                }
                // The description is HTML and is rendered with Html.fromHtml; a reply other than
                // "1" toasts the server's error instead.
                if (contactus.getSuccess().equalsIgnoreCase("1")) {
                    ((TextView) findViewById(R.id.tvDetailId)).setText(Html.fromHtml(contactus.getDescription()));
                } else {
                    utils.showToast(contactus.getError_msg());
                }
            }

            @Override
            public void onFailure(Call<Model_Contactus> call, Throwable t) {
                // A network failure only logs, and the detail text stays as the layout left it.
                utils.showLog("Failure", t.toString());
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackId:
                finish();
                break;
            case R.id.tvWhatsappId:
                // The same link as Home's WhatsApp entry.
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.whatsapp.com/send?phone=" + "91+" + Const.contact_no + "&text=" + "Hello Sir \n")));
                break;
            case R.id.tvMailId:
                // ACTION_SENDTO with a mailto URI offers only mail apps.
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Const.contact_mail)));
                break;
            case R.id.tvCallId:
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Const.contact_callmno)));
                break;
        }
    }

    /**
     * Starts the intent and logs instead of crashing when starting it throws, for example when no
     * installed app handles it.
     */
    void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            utils.showExcpLog(e + "");
        }
    }
}
