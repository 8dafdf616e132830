/*
 * Main screen that loads today's market list into a grid, a banner slider and a server-driven
 * service notice, and keeps the market list fresh by polling. onCreate creates the notification
 * channel, stores the Firebase token in preferences, then fires getService, GetSlider and
 * getdata(1). onResume starts a Handler loop that calls getdata(0) every 2 seconds, and onPause
 * and onStop remove it. getdata also refreshes the cached user JSON. The isHide flag, set from
 * Const.hideapp or user id "1", hides wallet, history, sharing and slider views and blocks two
 * game screens in onClick.
 */
package com.SybeDor.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.SybeDor.Adapter.Adapter_Market;
import com.SybeDor.Adapter.Adapter_Slider;
import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Market;
import com.SybeDor.Models.Model_Service;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_User;
import com.SybeDor.R;
import com.SybeDor.Retrofit.ApiHandler;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends Activity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code used when asking for permissions in permissioncheck and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Set to an empty list here so it is non-null before the first market response replaces it.
     */
    public ArrayList<Model_Market> al_market;
    /**
     * True when Const.hideapp is "1" or the user id is "1". It is passed into every Adapter_Market
     * and checked before the Gali and Starline screens open.
     */
    boolean isHide;
    GridView lvMarket;
    Adapter_Market adapter;
    Utils utils;
    Model_User model_user;
    SliderView sliderId;
    Adapter_Slider adapter_slider;
    /**
     * Drives the polling in ra_game; it is created in onCreate, which runs before onResume posts
     * to it.
     */
    Handler ha_game;
    /**
     * Built anew in each onResume; it reposts itself until onPause or onStop removes it.
     */
    Runnable ra_game;
    @BindView(R.id.ivHomeId)
    ImageView ivHomeId;
    @BindView(R.id.tvHomeId)
    TextView tvHomeId;



    public Home() {
        al_market = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must come before the next two lines, which use the injected ivHomeId and
        // tvHomeId.
        ButterKnife.bind(Home.this);

        tvHomeId.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
        ivHomeId.setImageTintList(getResources().getColorStateList(R.color.colorPrimaryLight));

        FirebaseApp.initializeApp(this);


        utils = new Utils(this);

        // Notification channels exist only from API 26, so this block is skipped on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel("my_channel_01", "SybeDor Notifications", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        // The token is stored so getdata can send it as "device_token"; the polling loop fetches
        // it again while the stored value is null.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        // commit writes synchronously, so the value is already in prefs when getdata reads it.
        utils.editor.putString("device_token", deviceToken).commit();

        sliderId = findViewById(R.id.sliderId);
        // Initialises the Universal Image Loader singleton with default settings before any slider
        // or market data arrive.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        ha_game = new Handler();
        model_user = utils.getUser();
        // With no network, noInternet is called here and again in the check below, so it can run
        // twice.
        if (utils.isNetworkAvailable()) {
            getService();
        } else {
            utils.noInternet(this);
        }

        // Needs model_user from above. It is computed before the grid adapter is built, so the
        // adapter gets the final value.
        isHide = (Const.hideapp.equalsIgnoreCase("1") || model_user.getId().equalsIgnoreCase("1"));


        lvMarket = findViewById(R.id.lvMarket);
        if (utils.isNetworkAvailable()) {
            GetSlider();
            // Passing 1 always builds a fresh Adapter_Market instead of updating an existing one.
            getdata(1);
        } else {
            utils.noInternet(this);
        }


        // These views are hidden once, at creation; nothing in this class shows them again.
        if (isHide) {
            sliderId.setVisibility(View.GONE);
            findViewById(R.id.llBidHistoryId).setVisibility(View.GONE);
            findViewById(R.id.llMyWalletId).setVisibility(View.GONE);
            findViewById(R.id.llShareWithFriendId).setVisibility(View.GONE);
            findViewById(R.id.llMainId).setVisibility(View.GONE);
            findViewById(R.id.cvWhatsappId).setVisibility(View.GONE);
            findViewById(R.id.cvWalletId).setVisibility(View.GONE);
        }



    }


    public void getService() {
        // The progress started here is ended by postExecute at the start of both callbacks.
        utils.preExecute(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("request_for_MATKA_APP_API", "get_service_permission");
        Call<Model_Service> c = ApiHandler.getApiService().getService(map);
        c.enqueue(new Callback<Model_Service>() {
            @Override
            public void onResponse(Call<Model_Service> call, Response<Model_Service> response) {
                utils.postExecute();
                Model_Service service = response.body();
                // A null body leaves the screen as it is, with no notice.
                if (service == null) {
                    return;
                }
                utils.showLog("RES", service.getStatus() + "**");


                // Status "1" means the server wants a blocking notice. The dialog cannot be
                // cancelled, and its only close button also finishes Home.
                if (response.body().getStatus().equalsIgnoreCase("1")) {

                    final Dialog newdialog = new Dialog(Home.this);
                    newdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    newdialog.setContentView(R.layout.popup_service);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(newdialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    newdialog.setCancelable(false);
                    newdialog.getWindow().setAttributes(lp);
                    // This is set after setAttributes, so it changes the window's live attributes
                    // object rather than lp.
                    newdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    newdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                    newdialog.show();
                    TextView description=newdialog.findViewById(R.id.description);
                    ImageView ivCloseId=newdialog.findViewById(R.id.ivCloseId);
                    ivCloseId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            newdialog.dismiss();
                            finish();
                        }
                    });
                    description.setText(service.getDescription());

                }


            }

            @Override
            public void onFailure(Call<Model_Service> call, Throwable t) {
                utils.postExecute();
                utils.showLog("Failure", t.toString());

            }
        });
    }






    /**
     * Posts "get_today_market_list" with the user id and stored device token, then updates the
     * grid. With issetadptr 0, an existing adapter is reused through mnotify and one is built only
     * if none exists; any other value always builds a new adapter. There is no progress indicator
     * here because the poll calls this every 2 seconds.
     */
    public void getdata(final int issetadptr) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("request_for_MATKA_APP_API", "get_today_market_list");
        map.put("user_id", model_user.getId());
        // An empty string is sent when no token has been stored yet.
        map.put("device_token", utils.prefs.getString("device_token", ""));
        utils.showParamLog(map + "*HANDLER");

        Call<Model_Success> model_successCall = ApiHandler.getApiService().getMarket(map);
        model_successCall.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success success = response.body();

                if (success != null && success.getSuccess().equalsIgnoreCase("1")) {


                    // user_success "0" brings up the IX_Application dialog. The static one is
                    // shown when it exists and is hidden; when it is null or already showing, a
                    // new IX_Application is constructed for this activity instead.
                    if (success != null && success.getUser_success().equalsIgnoreCase("0")) {
                        if (IX_Application.newdialog != null && !IX_Application.newdialog.isShowing()) {
                            // show() may throw, for example if the dialog's activity is no longer
                            // running; the exception is logged and the poll carries on.
                            try {
                                IX_Application.newdialog.show();
                            } catch (Exception e) {
                                utils.print("dialog " + e);
                            }
                        } else {
                            new IX_Application(Home.this);
                        }

                    } else {
                        //Refresh User Data
                        String str = new Gson().toJson(success.getModel_User());
                        // Removing and then putting replaces the cached user JSON. model_user is
                        // then reloaded, so later polls send the refreshed id.
                        utils.editor.remove("user_detail").commit();
                        utils.editor.putString("user_detail", str).commit();
                        model_user = utils.getUser();

                    }
                    // The list is replaced by the server's list. With issetadptr 0 the existing
                    // adapter receives it, so polls after getdata(1) update the grid in place
                    // rather than rebuilding it.
                    al_market = success.getModel_Market();
                    if (issetadptr == 0) {
                        utils.showLog("Value", "issetadptr 0");
                        if (adapter == null) {
                            adapter = new Adapter_Market(isHide, Home.this, success.getModel_Market());
                            lvMarket.setAdapter(adapter);
                        } else {
                            utils.showLog("Value", "mnotify");
                            adapter.mnotify(al_market);
                        }
                    } else {
                        adapter = new Adapter_Market(isHide, Home.this, success.getModel_Market());
                        lvMarket.setAdapter(adapter);
                    }

                }

            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure", t.toString());
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. "Yes" also calls finishAffinity, so activities
        // beneath Home in the same task close too.
        AlertDialog alertDialog = new AlertDialog.Builder(Home.this)
                .setMessage("Do you really want to exit?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                        finishAffinity();
                    }
                }).setNegativeButton(android.R.string.no, null).show();
        // These lookups run after show(), because the dialog's message and button views exist only
        // once it is shown.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        Button btnp = alertDialog.getWindow().findViewById(android.R.id.button1);
        Button btnn = alertDialog.getWindow().findViewById(android.R.id.button2);

        // The fonts are read from assets on every back press; createFromAsset throws if a file is
        // missing.
        Typeface face = Typeface.createFromAsset(getAssets(), "Prompt-Regular.ttf");
        Typeface face_bold = Typeface.createFromAsset(getAssets(), "Prompt-Bold.ttf");

        textView.setTypeface(face);
        btnp.setTypeface(face_bold);
        btnn.setTypeface(face_bold);

        textView.setTextColor(getResources().getColor(R.color.blacknew));
        btnp.setTextColor(getResources().getColor(R.color.red_900));
        btnn.setTextColor(getResources().getColor(R.color.blacknew));

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user in case another screen changed the cached user JSON.
        model_user = utils.getUser();
        ra_game = new Runnable() {

            @Override
            public void run() {
                // getdata(0) keeps the current adapter and pushes the new list into it.
                getdata(0);

                // While the stored token is null, each tick initialises Firebase and fetches the
                // token again.
                if (utils.prefs.getString("device_token", null) == null) {
                    FirebaseApp.initializeApp(Home.this);
                    String deviceToken = FirebaseInstanceId.getInstance().getToken();
                    utils.editor.putString("device_token", deviceToken).commit();
                }

                // Reposting itself gives about 2000 ms between ticks: the first run comes at 1 s,
                // then about 3 s, 5 s and so on while the screen is resumed.
                ha_game.postDelayed(this, 2000);

            }
        };
        // The first tick waits 1000 ms after resume.
        ha_game.postDelayed(ra_game, 1000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing everything posted to ha_game stops the loop. onResume builds a new ra_game when
        // the screen returns.
        ha_game.removeCallbacksAndMessages(null);
        ha_game.removeCallbacks(ra_game);
        utils.print("PAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so none runs after the activity is destroyed.
        ha_game.removeCallbacksAndMessages(null);
        utils.print("DESTROY");
    }

    @Override
    public void onStop() {
        super.onStop();
        ha_game.removeCallbacks(ra_game);
        utils.print("STOP");
    }

    public void GetSlider() {
        // Uses the same getMarket endpoint as getdata, but with "get_slider" and no user id; only
        // the slider list from the response is used.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("request_for_MATKA_APP_API", "get_slider");
        Call<Model_Success> call = ApiHandler.getApiService().getMarket(params);
        call.enqueue(new Callback<Model_Success>() {
            @Override
            public void onResponse(Call<Model_Success> call, Response<Model_Success> response) {
                Model_Success success = response.body();
                if (success != null && success.getSuccess().equalsIgnoreCase("1")) {
                    adapter_slider = new Adapter_Slider(Home.this, success.getModel_Slider());

                    sliderId.setSliderAdapter(adapter_slider);


                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // The slider height is half the screen width, giving a 2:1 banner; a 1080 px
                    // wide screen gives 540 px.
                    int width = displayMetrics.widthPixels / 2;
                    sliderId.getLayoutParams().height = width;
                    // requestLayout makes the changed height in the layout params take effect.
                    sliderId.requestLayout();
                    sliderId.startAutoCycle();
                    sliderId.setInfiniteAdapterEnabled(true);
                    sliderId.setAutoCycle(true);
                }
            }

            @Override
            public void onFailure(Call<Model_Success> call, Throwable t) {
                utils.showLog("Failure", t.toString());

            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false handles nothing here and leaves the item unselected.
        return false;
    }

    /**
     * Collects permissions not yet granted through addPermission and asks for them with
     * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS. The requests are guarded by an API 23 check, so on
     * older versions nothing is asked.
     */
    private void permissioncheck() {
        List<String> permissionNeeded = new ArrayList<String>();
        List<String> permissionsList = new ArrayList<String>();

        if (!addPermission(permissionsList, Manifest.permission.ACCESS_NOTIFICATION_POLICY))
            permissionNeeded.add("ACCESS_NOTIFICATION_POLICY");

        if (permissionsList.size() > 0) {
            if (permissionNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionNeeded.get(0);
                for (int i = 1; i < permissionNeeded.size(); i++)
                    message = message + ", " + permissionNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                }
                            }
                        });
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 23 is handled apart from the multiple-permission code, and only the first
        // result decides which toast appears.
        if (requestCode == 23) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                utils.showToast("Permission granted");
            } else {
                utils.showToast("Permission Needed To Run The App");
            }
        }

        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            // The map starts out as granted, so an empty result, e.g. from a cancelled request,
            // does not open the settings page.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.ACCESS_NOTIFICATION_POLICY, PackageManager.PERMISSION_GRANTED);

            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // Check
            if (perms.get(Manifest.permission.ACCESS_NOTIFICATION_POLICY) != PackageManager.PERMISSION_GRANTED) {
                // If not granted, the user is sent to this app's system settings page to turn it
                // on by hand.
                utils.showToast("Set On Notification Service");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * Adds the permission to the list when running on API 23 or later and it is not yet granted.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(Home.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Handles taps by view id; any id not listed falls through and does nothing.
     */
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.llBidHistoryId:
                startActivity(new Intent(Home.this, My_Game.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.llMyWalletId:
            // Both wallet entries share the same Utils.check_add_points flow.
            case R.id.cvWalletId:
                utils.check_add_points(Home.this);
                break;

            case R.id.llShareWithFriendId:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The shared text is the app name followed by Const.update_url.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\nVisit us on: " + Const.update_url);
                startActivity(Intent.createChooser(sendIntent, "choose one").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;


            case R.id.cvWhatsappId:
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    // The number is Const.contact_no with a "91+" prefix. Any failure to start the
                    // view, e.g. no app able to open the link, is caught and logged.
                    whatsappIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + "91+" + Const.contact_no + "&text=" + "Hello Sir \n"));
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    utils.showExcpLog(e + "");
                }
                break;

            case R.id.cvYoutubeId:
                startActivity(new Intent(Home.this, VideoPlayer.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.tvPlayGaliId:
                // Gali and Starline stay closed while isHide is set.
                if (!isHide) {
                    startActivity(new Intent(Home.this, Gali_MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case R.id.tvPlayStarlineId:
                if (!isHide) {
                    startActivity(new Intent(Home.this, Starline_MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case R.id.llSettingId:
                startActivity(new Intent(Home.this, Setting.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }

}
