/*
 * Exercises the home screen: the market grid and its status rules, the hide mode that strips
 * entries, server banners, the maintenance notice, the exit prompt, the entry points to other
 * screens, a user blocked while home is open, and the crash handler. Most tests build a signed-in
 * home through home(), which waits for the market adapter, and then read rows built fresh from
 * that adapter. Static flags in Const are set directly and reset after each test. Intents are read
 * one at a time from the queue of started activities.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeDor.Activity.GameType;
import com.SybeDor.Activity.Gali_MainActivity;
import com.SybeDor.Activity.Home;
import com.SybeDor.Activity.Login;
import com.SybeDor.Activity.My_Game;
import com.SybeDor.Activity.Setting;
import com.SybeDor.Activity.SingleDigit;
import com.SybeDor.Activity.Starline_MainActivity;
import com.SybeDor.Activity.VideoPlayer;
import com.SybeDor.Adapter.Adapter_Market;
import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.IX_Application;
import com.SybeDor.Helper.Utils;
import com.SybeDor.Models.Model_Market;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Home: markets, hide mode, banners, service notice, exit, entries, blocked user, crash log. */
public class HomeTest extends AppTestCase {

    /**
     * Const.hideapp is static and outlives a single test, so it is put back to "0" after each one;
     * the hide mode test sets it to "1".
     */
    @After
    public void showApp() {
        Const.hideapp = "0";
    }

    private Home home() {
        signIn();
        Home home = start(Home.class);
        waitFor(() -> ((GridView) home.findViewById(R.id.lvMarket)).getAdapter() != null);
        return home;
    }

    /**
     * Builds a new row view from the adapter without a recycled view, so the click listener on it
     * is the one the adapter attaches.
     */
    private View row(Home home, int position) {
        GridView grid = home.findViewById(R.id.lvMarket);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void marketGridShowsResultsAndStatusAndOpensRunningMarket() {
        Home home = home();
        View morning = row(home, 0), day = row(home, 1), night = row(home, 2);
        assertEquals("Market Running", text(morning, R.id.tvMarkettime));
        // A running market with no result yet shows XXX in place of the result.
        assertEquals("XXX", text(morning, R.id.tvText1));
        assertEquals("128 18 459", text(day, R.id.tvText1) + " " + text(day, R.id.tvText2) + " " + text(day, R.id.tvText3));
        assertEquals("Closed", text(day, R.id.tvMarkettime));
        // A half-declared market fills in only what is known, the open result 390 and one digit,
        // and shows X in the remaining places.
        assertEquals("390 2X XXX", text(night, R.id.tvText1) + " " + text(night, R.id.tvText2) + " " + text(night, R.id.tvText3));
        assertEquals("Holiday", text(row(home, 3), R.id.tvMarkettime));

        // Clicking the closed row must start nothing, and this is checked before the running row's
        // click queues its intent.
        day.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        morning.performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(GameType.class.getName(), game.getComponent().getClassName());
        assertEquals("MORNING", ((Model_Market) game.getSerializableExtra("model")).getName());

        // The poll brings the balance that the server holds now.
        server.table("users").get(0).put("amount", "750");
        // Moving the clock on two seconds lets the poll run and store the server's new amount in
        // the local user.
        advance(2000);
        waitFor(() -> "750".equals(new Utils(home).getUser().getAmount()));
    }

    /**
     * Parses a one-market JSON list written with single quotes, which Gson's lenient reader
     * accepts, and returns the status text that the adapter's first row shows for it.
     */
    private String status(Home home, String json) {
        ArrayList<Model_Market> list = new Gson().fromJson(json, new TypeToken<ArrayList<Model_Market>>() {}.getType());
        return ((TextView) new Adapter_Market(false, home, list).getView(0, null, null).findViewById(R.id.tvMarkettime)).getText().toString();
    }

    @Test
    public void marketStatusRules() {
        Home home = home();
        // Format for one market's opening time, closing time and holiday flag.
        String times = "'open_time':'%s','close_time':'%s','is_holidays':'%s'";
        // The holiday flag wins even over hours that cover the whole day.
        assertEquals("Holiday", status(home, "[{" + String.format(times, "00:00", "23:59", "1") + "}]"));
        assertEquals("Market Running", status(home, "[{" + String.format(times, "00:00", "23:59", "0") + "}]"));
        // Equal open and close times of 00:00 leave no running window.
        assertEquals("Closed", status(home, "[{" + String.format(times, "00:00", "00:00", "0") + "}]"));
        // Past midnight: open later than close.
        assertEquals("Market Running", status(home, "[{" + String.format(times, "23:59", "00:00", "0") + "}]"));
        // With both results published (status 1), the market shows Closed even inside its hours.
        assertEquals("Closed", status(home, "[{" + String.format(times, "00:00", "23:59", "0")
                + ",'open_result_ank':'1','open_status':'1','close_result_ank':'2','close_status':'1'}]"));
        // A result not yet published (status 0) keeps the market running.
        assertEquals("Market Running", status(home, "[{" + String.format(times, "00:00", "23:59", "0")
                + ",'open_result':'128','open_result_ank':'1','open_status':'0','close_result_ank':'2','close_status':'1'}]"));
    }

    @Test
    public void hideModeHidesEntriesAndRowsDoNotOpen() {
        Const.hideapp = "1";
        Home home = home();
        // Every one of these entries must be GONE, the banner slider included.
        for (int id : new int[]{R.id.sliderId, R.id.llBidHistoryId, R.id.llMyWalletId, R.id.llShareWithFriendId, R.id.llMainId, R.id.cvWhatsappId, R.id.cvWalletId}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        // In hide mode, neither a market row nor the Gali entry may start a screen.
        row(home, 0).performClick();
        home.onClick(home.findViewById(R.id.tvPlayGaliId));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannersComeFromTheServer() {
        Home home = home();
        SliderView slider = home.findViewById(R.id.sliderId);
        // The slider first waits for its single banner page, then for the image to be loaded as a
        // bitmap.
        waitFor(() -> slider.getChildCount() == 1);
        ImageView image = slider.findViewById(R.id.myimage);
        waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void serviceNoticeClosesHome() {
        // Setting service_status to 1 makes home show the maintenance notice, and the notice's
        // close button finishes home.
        server.set("service_status", "1");
        Home home = home();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("The service is closed for maintenance.", ((TextView) notice.findViewById(R.id.description)).getText().toString());
        notice.findViewById(R.id.ivCloseId).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksBeforeExit() {
        Home home = home();
        // Cancelling keeps home running; a second back press is needed because the first dialog is
        // gone.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(home::isFinishing);
    }

    @Test
    public void entriesOpenTheirScreens() {
        Home home = home();
        // A HashMap has no fixed order, so each click is checked against its own next intent
        // straight after it.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.llBidHistoryId, My_Game.class);
        screens.put(R.id.llSettingId, Setting.class);
        screens.put(R.id.tvPlayGaliId, Gali_MainActivity.class);
        screens.put(R.id.tvPlayStarlineId, Starline_MainActivity.class);
        screens.put(R.id.cvYoutubeId, VideoPlayer.class);
        for (Map.Entry<Integer, Class<?>> entry : screens.entrySet()) {
            home.onClick(home.findViewById(entry.getKey()));
            assertEquals(entry.getValue().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.onClick(home.findViewById(R.id.llShareWithFriendId));
        // The started intent carries the share intent under EXTRA_INTENT, as a chooser intent
        // does, and the shared text ends with Const.update_url.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("SybeDor\n\nVisit us on: " + Const.update_url, share.getStringExtra(Intent.EXTRA_TEXT));
        Const.contact_no = "9000000001";
        // The WhatsApp entry builds its link from Const.contact_no, so the number set just above
        // must appear in it.
        home.onClick(home.findViewById(R.id.cvWhatsappId));
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().startsWith("http://api.whatsapp.com/send?phone=91+9000000001"));
        home.onClick(home.findViewById(R.id.llMyWalletId));
        // The wallet entry opens a dialog with an amount field rather than starting a screen.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etAmountId));
    }

    @Test
    public void videoPlaysTheSetVideoAndClosesWithout() {
        signIn();
        // The player reads its video id from Const.videourl when it starts.
        Const.videourl = "M7lc1UVf-VE";
        VideoPlayer player = start(VideoPlayer.class);
        waitFor(() -> true);
        assertTrue(findText(player.getWindow().getDecorView(), "Playing video M7lc1UVf-VE"));
        // Building the app-level dialog shows nothing to an active user.
        assertFalse(IX_Application.newdialog.isShowing());
        // With an empty id the player finishes as soon as it starts.
        Const.videourl = "";
        assertTrue(start(VideoPlayer.class).isFinishing());
    }

    /**
     * Searches the tree depth-first for a TextView whose text equals the given string exactly; any
     * other view, or a group with no match, gives false.
     */
    private boolean findText(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void serverErrorsLeaveHomeAndTheHistoryStanding() throws InterruptedException {
        signIn();
        // From here every endpoint fails, because the pattern matches every name.
        server.set("failing", ".*");
        marketsAndHistorySurvive(Home.class, "get_slider", "get_today_market_list", My_Game.class, "get_placed_bid_digit_All");
        // The service permission request is sent exactly once, even though it fails.
        assertEquals(1, server.calls("get_service_permission"));
    }

    @Test
    public void blockedUserSeesOneDialogThatLogsOut() {
        Home home = home();
        // The block is set on the server after home is already up, so only a later poll can pick
        // it up.
        server.table("users").get(0).put("status", "2");
        waitFor(() -> IX_Application.newdialog != null && IX_Application.newdialog.isShowing());
        Dialog shown = IX_Application.newdialog;
        // Four more seconds of polling must keep the dialog already shown rather than stack new
        // ones.
        advance(4000);
        waitFor(() -> true);
        assertSame(shown, IX_Application.newdialog);
        // Logging in again clears the stored user and opens Login.
        shown.findViewById(R.id.btnLoginId).performClick();
        assertNull(new Utils(home).prefs.getString("user_detail", null));
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uncaughtExceptionIsLoggedThenHandedToThePlatform() {
        Throwable[] handed = new Throwable[1];
        // This recorder is installed before the app starts, so a handler the app installs later
        // can pass exceptions on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
        signIn();
        start(SingleDigit.class, new Intent().putExtra("model", new Gson().fromJson("{'id':'11'}", Model_Market.class)));
        RuntimeException boom = new RuntimeException("boom");
        // Calls whichever handler is the default now, which is the app's if the app installed one.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // The very same exception object must reach the recorder, and some log line must carry its
        // message.
        assertSame(boom, handed[0]);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("boom")));
    }
}
