/*
 * Drives each main-market bid screen against the stub server and checks both what the screen shows
 * and the rows the server stores. Each test starts from the reset seed and signs in with a
 * 1000-point balance. A screen opens with a market row read from the server's markets table, so
 * edits made to that table before market() is called reach the screen too. Successful bids are
 * checked through placed(), refusals through the toast text, where the client's and the server's
 * messages differ in wording and case. The last tests read the bids back through the My_Game
 * history list.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SybeDor.Activity.DoublePana;
import com.SybeDor.Activity.Full_Sangam;
import com.SybeDor.Activity.GameType;
import com.SybeDor.Activity.Half_Sangam;
import com.SybeDor.Activity.JodiDigit;
import com.SybeDor.Activity.My_Game;
import com.SybeDor.Activity.SingleDigit;
import com.SybeDor.Activity.SinglePana;
import com.SybeDor.Activity.TriplePana;
import com.SybeDor.Models.Model_Market;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Map;

/** Main markets: game types, the seven bids and their history. */
public class BidTest extends AppTestCase {

    /**
     * Reads the matching row from the server's table at call time, so it reflects edits made
     * earlier in the test; an unknown id fails with an AssertionError.
     */
    private Model_Market market(String id) {
        return model("markets", id, Model_Market.class);
    }

    /**
     * Checks a bid that succeeded: the toast, the screen closing, and the first user's balance
     * going from 1000 to 900. It therefore fits only a first bid of 100 points in a test, and it
     * returns the bids table's last row, the bid just stored.
     */
    private Map<String, String> placed(Activity activity, String toast) {
        assertEquals("Bid Set Successfully", toast);
        assertTrue(activity.isFinishing());
        Map<String, String> bid = server.table("bids").get(server.table("bids").size() - 1);
        assertEquals("900", server.table("users").get(0).get("amount"));
        return bid;
    }

    /**
     * Each entry is the screen class, the session button to click (0 where the screen has none)
     * and a number. Two numbers are split at the space, so "120 3" puts 120 in the first field and
     * 3 in the second.
     */
    private static final Object[][] SCREENS = {{SingleDigit.class, R.id.rbOpen, "7"}, {JodiDigit.class, 0, "45"},
            {SinglePana.class, R.id.rbOpen, "128"}, {DoublePana.class, R.id.rbOpen, "558"}, {TriplePana.class, R.id.rbOpen, "777"},
            {Half_Sangam.class, R.id.rbOpen, "120 3"}, {Full_Sangam.class, 0, "123 444"}};

    @Test
    public void checkingANumberKeepsOnePoll() throws InterruptedException {
        // Each screen is refused for 5000 points against the 1000 balance and stays open, so after
        // the third screen, for example, three polls arrive within five seconds.
        checkingANumberKeepsOnePoll(market("11"), "get_today_market_list", SCREENS);
    }

    @Test
    public void serverErrorsLeaveTheScreensStanding() throws InterruptedException {
        // Passing the market-list operation makes the server fail both the digit list and that
        // poll.
        screensSurviveServerErrors(market("11"), "get_today_market_list", SCREENS);
    }

    @Test
    public void gameTypeOpensEachBidScreenWithTheMarket() {
        signIn();
        GameType type = start(GameType.class, new Intent().putExtra("model", market("11")));
        // Market 11 is named MORNING, and 1000 is the signed-in user's balance.
        assertEquals("MORNING", ((TextView) type.findViewById(R.id.tvTitleId)).getText().toString());
        assertEquals("1000", ((TextView) type.findViewById(R.id.tvCoin)).getText().toString());
        type.findViewById(R.id.tvHalfSangamId).performClick();
        // The click starts the activity at once, so the next started intent is read without
        // waiting.
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(Half_Sangam.class.getName(), next.getComponent().getClassName());
        assertEquals("11", ((Model_Market) next.getSerializableExtra("model")).getId());
    }

    @Test
    public void singleDigit() {
        SingleDigit screen = open(SingleDigit.class, market("11"));
        Map<String, String> bid = placed(screen, bid(screen, R.id.rbClose, "7", "100"));
        // Joining the three columns lets one assert check them all; the close session is stored as
        // session_type "0".
        assertEquals("17 0 7", bid.get("bid_digit_single_id") + " " + bid.get("session_type") + " " + bid.get("digit"));
    }

    @Test
    public void jodiDigit() {
        JodiDigit screen = open(JodiDigit.class, market("11"));
        assertEquals("45", placed(screen, bid(screen, 0, "45", "100")).get("digit"));
    }

    @Test
    public void singlePana() {
        SinglePana screen = open(SinglePana.class, market("11"));
        assertEquals("128", placed(screen, bid(screen, R.id.rbOpen, "128", "100")).get("digit"));
    }

    @Test
    public void doublePana() {
        DoublePana screen = open(DoublePana.class, market("11"));
        assertEquals("112", placed(screen, bid(screen, R.id.rbOpen, "112", "100")).get("digit"));
    }

    @Test
    public void triplePana() {
        TriplePana screen = open(TriplePana.class, market("11"));
        assertEquals("777", placed(screen, bid(screen, R.id.rbOpen, "777", "100")).get("digit"));
    }

    @Test
    public void halfSangam() {
        Half_Sangam screen = open(Half_Sangam.class, market("11"));
        Map<String, String> bid = placed(screen, bid(screen, R.id.rbOpen, "120 3", "100"));
        // The half sangam stores the single digit in digit and the pana in open_close_pana, so
        // "120 3" reads back as "3 120".
        assertEquals("3 120", bid.get("digit") + " " + bid.get("open_close_pana"));
        // A Close bid keeps its session and is shown as one.
        assertEquals("Bid Set Successfully", bid(open(Half_Sangam.class, market("11")), R.id.rbClose, "125 2", "11"));
        // Index 1 is the second, close bid; its 11 points pass the server's minimum of 10 and fit
        // within the 900 left.
        assertEquals("0", server.table("bids").get(1).get("session_type"));
        My_Game history = start(My_Game.class);
        ListView list = history.findViewById(R.id.historylv);
        waitFor(() -> list.getAdapter() != null);
        // The history shows the newest bid first, so row 0 is the close bid, with its digit and
        // pana on two lines.
        assertEquals("Close Digit: 2\nOpen Pana: 125", text(list.getAdapter().getView(0, null, list), R.id.tvText1));
        // The close session's cut-off applies to it, not the open one's.
        server.table("markets").get(0).put("close_session_close_time", server.table("markets").get(2).get("open_session_close_time"));
        // market("11") is read after the edit, so the screen carries the changed cut-off as well.
        assertEquals("betting for the close session is closed!", bid(open(Half_Sangam.class, market("11")), R.id.rbClose, "125 2", "11"));
    }

    @Test
    public void fullSangam() {
        Full_Sangam screen = open(Full_Sangam.class, market("11"));
        Map<String, String> bid = placed(screen, bid(screen, 0, "123 444", "100"));
        assertEquals("123 444", bid.get("open_pana_digit") + " " + bid.get("close_pana_digit"));
    }

    @Test
    public void sessionsFollowCutOffAndDeclaredResult() {
        // NIGHT: the open session is past its cut-off, the close session runs.
        SingleDigit night = open(SingleDigit.class, market("13"));
        assertEquals(View.GONE, night.findViewById(R.id.rbOpen).getVisibility());
        assertEquals(View.VISIBLE, night.findViewById(R.id.rbClose).getVisibility());
        // DAY: both declared, the session-closed notice replaces the button.
        SingleDigit day = open(SingleDigit.class, market("12"));
        assertEquals(View.VISIBLE, day.findViewById(R.id.tvText).getVisibility());
        assertEquals(View.GONE, day.findViewById(R.id.btnAdd).getVisibility());
        // A declared open result closes the open session before its cut-off.
        server.table("markets").get(0).put("open_result", "128");
        server.table("markets").get(0).put("open_status", "1");
        assertEquals(View.GONE, open(SingleDigit.class, market("11")).findViewById(R.id.rbOpen).getVisibility());
    }

    @Test
    public void serverRefusesClosedSessionAndLowPoints() {
        // A screen opened before the open cut-off passed: the server answers "3".
        Model_Market stale = new Gson().fromJson(new Gson().toJson(market("13")).replaceAll("\"open_session_close_time\":\"[0-9:]+\"", "\"open_session_close_time\":\"23:59\""), Model_Market.class);
        SinglePana screen = open(SinglePana.class, stale);
        assertEquals("betting for the open session is closed!", bid(screen, R.id.rbOpen, "128", "100"));
        // Five points fall under the server's minimum of 10; neither refusal stores a bid.
        assertEquals("minimum bid is 10 points!", bid(screen, R.id.rbClose, "128", "5"));
        assertEquals(0, server.table("bids").size());
    }

    @Test
    public void clientRefusesUnknownNumberAndPointsOverBalance() {
        SingleDigit screen = open(SingleDigit.class, market("11"));
        // 77 is not in the single digit list, so the client refuses it before any bid request.
        assertEquals("please select bid number", bid(screen, R.id.rbOpen, "77", "100"));
        // 1001 is one over the 1000 balance; this client message starts with a capital, unlike the
        // server's.
        assertEquals("Insufficient balance", bid(screen, R.id.rbOpen, "7", "1001"));
        // The balance the screen showed is gone on the server.
        server.table("users").get(0).put("amount", "50");
        // The screen still holds 1000, so only the server, now seeing 50, refuses the 100 points.
        assertEquals("insufficient balance!", bid(screen, R.id.rbOpen, "7", "100"));
    }

    @Test
    public void historyListsBidsNewestFirstWithinDates() {
        JodiDigit jodi = open(JodiDigit.class, market("11"));
        bid(jodi, 0, "45", "100");
        // The second bid, a NIGHT close bid, is the newer one and so should head the history list.
        SingleDigit single = open(SingleDigit.class, market("13"));
        bid(single, R.id.rbClose, "7", "50");
        My_Game history = start(My_Game.class);
        ListView list = history.findViewById(R.id.historylv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) newest.findViewById(R.id.tvMarketName)).getText().toString().startsWith("NIGHT ->Close (Single Digit)"));
        // The status text ends in a space, which the expected value keeps.
        assertEquals("Game Pending ", ((TextView) newest.findViewById(R.id.tvStatus)).getText().toString());

        // A January 2020 range holds neither bid, so the no-data image appears.
        pastMonthShowsNoData(history);
    }
}
