/*
 * Checks the pages under Setting's more section and what they send to the server: entries opening
 * screens and alert pages, profile editing with its API key, password changes, rates, timings,
 * how-to-play, terms, the help query, and behaviour when requests fail. Tests sign in, start a
 * screen and act on its views, then wait for a toast or read the server's tables. change() is the
 * shared path for password attempts, and page() reads whichever alert was shown last.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SybeDor.Activity.ChangePassword;
import com.SybeDor.Activity.ContactUs;
import com.SybeDor.Activity.EditProfile;
import com.SybeDor.Activity.Game_Lose;
import com.SybeDor.Activity.GameRates;
import com.SybeDor.Activity.GameTiming;
import com.SybeDor.Activity.HelpQuery;
import com.SybeDor.Activity.How_To_Play;
import com.SybeDor.Activity.Setting;
import com.SybeDor.Activity.Terms_Conditions;
import com.SybeDor.Activity.VideoPlayer;
import com.SybeDor.Helper.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Setting's more section: profile, password, rates, timings, how to play, terms, privacy, about, help. */
public class MoreTest extends AppTestCase {

    @Test
    public void entriesOpenScreensAndPages() {
        signIn();
        Setting setting = start(Setting.class);
        // The more section is opened first so that its entries can be clicked.
        setting.findViewById(R.id.llMoreManagementOpenCloseId).performClick();
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(R.id.tvEditProfileId, EditProfile.class);
        screens.put(R.id.tvGameRatesId, GameRates.class);
        screens.put(R.id.tvGameTimingId, GameTiming.class);
        screens.put(R.id.tvHowToPlayId, How_To_Play.class);
        screens.put(R.id.tvTermsId, Terms_Conditions.class);
        screens.put(R.id.tvHelpId, HelpQuery.class);
        for (Map.Entry<Integer, Class<?>> entry : screens.entrySet()) {
            setting.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue().getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
        setting.findViewById(R.id.tvPrivacyId).performClick();
        // Privacy and About appear in an alert whose message changes once the text arrives, so the
        // test keeps waiting on the message instead of reading it once.
        waitFor(() -> page().startsWith("Privacy\nWe keep"));
        assertEquals("Privacy Policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        setting.findViewById(R.id.tvAboutId).performClick();
        waitFor(() -> page().startsWith("About us\nDaily"));
    }

    /** The message of the latest alert, the progress indicator's included. */
    private String page() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no alert shown yet this returns an empty string, so a startsWith check keeps
        // waiting.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void editProfileUpdatesUsernameAndName() throws InterruptedException {
        signIn();
        EditProfile edit = start(EditProfile.class);
        assertEquals("ravi 9876543210", text(edit, R.id.etUName) + " " + text(edit, R.id.etMobile));
        // Draining here makes the edits and the submit come after the screen's opening requests
        // have been answered.
        drainReplies();
        ((EditText) edit.findViewById(R.id.etUName)).setText("");
        edit.findViewById(R.id.btnSubmit).performClick();
        // An empty username is refused with a toast, and nothing is stored.
        waitForToast("please enter username");
        ((EditText) edit.findViewById(R.id.etUName)).setText("ravik");
        ((EditText) edit.findViewById(R.id.etFName)).setText("Ravi K");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitForToast("Profile updated Successfully");
        // The new name is saved in the local user, and the new username in the server's users
        // table.
        assertEquals("Ravi K", new Utils(edit).getUser().getName());
        assertEquals("ravik", server.table("users").get(0).get("uname"));
        edit.findViewById(R.id.tvChngPass).performClick();
        assertEquals(ChangePassword.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileWithAWrongKeyChangesNothing() throws InterruptedException {
        signIn();
        EditProfile edit = start(EditProfile.class);
        drainReplies();
        // The server's key changes after the screen has already fetched one, so the submit carries
        // the old key and the username stays unchanged.
        server.set("api_key", "renewed");
        ((EditText) edit.findViewById(R.id.etUName)).setText("ravik");
        edit.findViewById(R.id.btnSubmit).performClick();
        drainReplies();
        assertEquals("ravi", server.table("users").get(0).get("uname"));
    }

    /**
     * Opens a fresh password screen, fills in the old, new and repeated passwords, and submits;
     * the caller checks the outcome.
     */
    private ChangePassword change(String old, String fresh, String repeat) {
        ChangePassword screen = start(ChangePassword.class);
        ((EditText) screen.findViewById(R.id.etOldPwdId)).setText(old);
        ((EditText) screen.findViewById(R.id.etNewPwdId)).setText(fresh);
        ((EditText) screen.findViewById(R.id.etConfirmPwdId)).setText(repeat);
        screen.findViewById(R.id.btnSubmit).performClick();
        return screen;
    }

    @Test
    public void changePasswordThenOnlyTheNewOneWorks() {
        signIn();
        ChangePassword screen = change("1234", "5678", "5678");
        waitForToast("Password changed Successfully");
        assertTrue(screen.isFinishing());
        Map<String, String> form = new HashMap<>();
        form.put("wmno", "9876543210");
        form.put("pwd", "1234");
        // Logging in directly against the server shows that the old password now fails with
        // success 0 and the new one passes with 1.
        assertEquals("0", server.answer("user_mno_login", form).get("success"));
        form.put("pwd", "5678");
        assertEquals("1", server.answer("user_mno_login", form).get("success"));
    }

    @Test
    public void changePasswordRules() {
        signIn();
        change("1234", "5678", "8765");
        // The mismatch is reported at once with no waiting, so it is checked before any request is
        // sent.
        assertEquals("new passwords do not match!", ShadowToast.getTextOfLatestToast());
        change("9999", "5678", "5678");
        // A wrong old password is answered later by a toast, and the stored password does not
        // change.
        waitForToast("old password is wrong!");
        assertEquals("1234", server.table("users").get(0).get("pwd"));
    }

    @Test
    public void gameRatesShowTenTimesTheRate() {
        signIn();
        GameRates rates = start(GameRates.class);
        waitFor(() -> text(rates, R.id.tvSingleDigit).length() > 0);
        assertEquals("Single Digit\n10 = 95.0", text(rates, R.id.tvSingleDigit));
        assertEquals("1000", text(rates, R.id.tvCoin));
    }

    @Test
    public void gameTimingListsEachMarket() {
        signIn();
        GameTiming timing = start(GameTiming.class);
        ListView list = timing.findViewById(R.id.lvMarket);
        waitFor(() -> list.getAdapter() != null);
        // The four markets come from the same market list as home's grid, with MORNING first.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("MORNING", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvMarketName)).getText().toString());
    }

    @Test
    public void howToPlayShowsTextAndOpensVideo() {
        signIn();
        How_To_Play play = start(How_To_Play.class);
        waitFor(() -> text(play, R.id.tvText).startsWith("How to play"));
        play.findViewById(R.id.llYoutubeId).performClick();
        assertEquals(VideoPlayer.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsShowItsTextOnce() {
        signIn();
        Terms_Conditions terms = start(Terms_Conditions.class);
        waitFor(() -> text(terms, R.id.tvDetailId).length() > 0);
        // Exact equality also shows that the terms text was not appended twice.
        assertEquals("Terms\nPoints once bid are not returned.", text(terms, R.id.tvDetailId));
    }

    @Test
    public void helpQueryStoresTheMessage() {
        signIn();
        HelpQuery help = start(HelpQuery.class);
        help.findViewById(R.id.btnSendFeedback).performClick();
        // An empty message is refused at once, without a request.
        assertEquals("please enter your valuable feedback!", ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.etFeedbackId)).setText("Please add a night market");
        help.findViewById(R.id.btnSendFeedback).performClick();
        waitForToast("Thank you for your valuable feedback!");
        assertTrue(help.isFinishing());
        // The feedback is stored as typed and the screen closes.
        assertEquals("Please add a night market", server.table("feedback").get(0).get("msg"));
    }

    @Test
    public void serverErrorsLeaveThePagesStanding() throws InterruptedException {
        signIn();
        server.set("failing", ".*");
        // Each landed call pairs the failing endpoint with the action that calls it.
        landed("get_won_ratio", () -> start(GameRates.class));
        landed("get_today_market_list", () -> start(GameTiming.class));
        landed("get_how_to_play", () -> start(How_To_Play.class));
        landed("get_terms_condition", () -> start(Terms_Conditions.class));
        landed("get_contactus", () -> start(ContactUs.class));
        // A password change first needs a key, so a failing key request stops it.
        landed("get_api_key", () -> change("1234", "5678", "5678"));
        HelpQuery help = start(HelpQuery.class);
        ((EditText) help.findViewById(R.id.etFeedbackId)).setText("Please add a night market");
        help.findViewById(R.id.btnSendFeedback).performClick();
        // A failed feedback request ends in a try-again-later toast.
        waitForToast("please try again later!");
        // Without a network, or when the key request fails, there is no key and the profile stays.
        ConnectivityManager connectivity = (ConnectivityManager) help.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Removing the active network before the screen starts means it fetches no key; the
        // network is restored right after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EditProfile offline = start(EditProfile.class);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        EditProfile[] edit = new EditProfile[1];
        landed("get_api_key", () -> edit[0] = start(EditProfile.class));
        // Both keyless screens submit; the single update_profile call counted at the end shows
        // that neither of them sent an update.
        for (EditProfile screen : new EditProfile[]{offline, edit[0]}) {
            screen.findViewById(R.id.btnSubmit).performClick();
            drainReplies();
        }
        // A failed update changes nothing either.
        server.set("failing", "update_profile");
        landed("get_api_key", () -> edit[0] = start(EditProfile.class));
        landed("update_profile", () -> edit[0].findViewById(R.id.btnSubmit).performClick());
        // A failed update keeps the screen open.
        assertFalse(edit[0].isFinishing());
        assertEquals(1, server.calls("update_profile"));
    }

    @Test
    public void gameLoseShowsItsLayout() {
        // The content view holding one child shows that the layout was set.
        assertEquals(1, ((android.view.ViewGroup) start(Game_Lose.class).findViewById(android.R.id.content)).getChildCount());
    }
}
