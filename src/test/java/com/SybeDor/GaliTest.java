/*
 * Drives the Gali screens against the seeded server: the main grid's rates and market statuses,
 * the game-type chooser, the left, right and jodi bid screens, the closed-market and balance
 * rules, and the bid history. Each test signs in or opens a screen through the shared base class,
 * then reads the results from the views and from the server's tables. getNextStartedActivity takes
 * the next queued intent, so each click is checked before the following one is made.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SybeDor.Activity.Gali_GameType;
import com.SybeDor.Activity.Gali_JodiDigit;
import com.SybeDor.Activity.Gali_MainActivity;
import com.SybeDor.Activity.Gali_My_Game;
import com.SybeDor.Activity.Gali_SingleDigit_Left;
import com.SybeDor.Activity.Gali_SingleDigit_Right;
import com.SybeDor.Models.Model_Gali_Market;

import org.junit.Test;

/** Gali: markets, rates, left / right / jodi bids and the history (seed: 31 open, 32 declared, 33 holiday). */
public class GaliTest extends AppTestCase {

    /**
     * Loads the seeded gali row with this id as the model that the screens receive in their
     * intent.
     */
    private Model_Gali_Market market(String id) {
        return model("gali", id, Model_Gali_Market.class);
    }

    @Test
    public void mainShowsRatesAndMarketsAndOpensAnOpenMarket() {
        signIn();
        Gali_MainActivity main = start(Gali_MainActivity.class);
        GridView grid = main.findViewById(R.id.lvMarket);
        // Waits for both the market adapter and the rates text, since each comes from its own
        // request.
        waitFor(() -> grid.getAdapter() != null && text(main, R.id.tvJodiDigitId).length() > 0);
        assertEquals("Jodi Digit\n10=\n950.0", text(main, R.id.tvJodiDigitId));
        View open = grid.getAdapter().getView(0, null, grid), declared = grid.getAdapter().getView(1, null, grid);
        assertEquals("Closed", text(declared, R.id.tvMarkettime));
        assertEquals("Holiday", text(grid.getAdapter().getView(2, null, grid), R.id.tvMarkettime));
        // The declared market is clicked and checked before the open one, so a stray intent from
        // it cannot be mistaken for the open market's.
        declared.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Market Running", text(open, R.id.tvMarkettime));
        open.performClick();
        assertEquals(Gali_GameType.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tvBidHistoryId).performClick();
        assertEquals(Gali_My_Game.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each triple gives a bid screen, a 0 passed on to the shared helpers, and the digit bid on
     * that screen; the digits match those placed by the single bid tests below.
     */
    private static final Object[][] SCREENS = {{Gali_SingleDigit_Left.class, 0, "4"}, {Gali_SingleDigit_Right.class, 0, "7"},
            {Gali_JodiDigit.class, 0, "47"}};

    @Test
    public void checkingANumberKeepsOnePoll() throws InterruptedException {
        checkingANumberKeepsOnePoll(market("31"), "get_gali_today_market_list", SCREENS);
    }

    @Test
    public void serverErrorsLeaveTheScreensStanding() throws InterruptedException {
        screensSurviveServerErrors(market("31"), "get_gali_today_market_list", SCREENS);
        // After the per-screen errors, every endpoint is made to fail for the main screen and the
        // history.
        server.set("failing", ".*");
        marketsAndHistorySurvive(Gali_MainActivity.class, "get_won_ratio", "get_gali_today_market_list", Gali_My_Game.class, "get_placed_bid_digit_All_gali");
    }

    @Test
    public void gameTypeOpensEachBidScreenWithTheMarket() {
        signIn();
        Gali_GameType type = start(Gali_GameType.class, new Intent().putExtra("model", market("31")));
        type.findViewById(R.id.llRightDigitId).performClick();
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(Gali_SingleDigit_Right.class.getName(), next.getComponent().getClassName());
        // The chosen market travels on as the serialized model, and its id identifies it.
        assertEquals("31", ((Model_Gali_Market) next.getSerializableExtra("model")).getId());
    }

    /**
     * Bids 100 points and checks the whole outcome: the success message, the screen closing, the
     * user's amount left at 900, and the first stored bid's digit and type, for example "4 Left".
     */
    private void placed(Activity screen, String number, String type) {
        assertEquals("Bid Set Successfully", bid(screen, 0, number, "100"));
        assertTrue(screen.isFinishing());
        assertEquals("900", server.table("users").get(0).get("amount"));
        assertEquals(number + " " + type, server.table("bids").get(0).get("digit") + " " + server.table("bids").get(0).get("type"));
    }

    @Test
    public void leftDigit() {
        placed(open(Gali_SingleDigit_Left.class, market("31"), R.id.tvBidNo), "4", "Left");
    }

    @Test
    public void rightDigit() {
        placed(open(Gali_SingleDigit_Right.class, market("31"), R.id.tvBidNo), "7", "Right");
    }

    @Test
    public void jodiDigit() {
        placed(open(Gali_JodiDigit.class, market("31"), R.id.tvBidNo), "47", "Jodi");
    }

    @Test
    public void closedMarketsAndBalance() {
        // Market 32 has its result declared, so its jodi screen hides the add button.
        assertEquals(View.GONE, open(Gali_JodiDigit.class, market("32"), R.id.tvBidNo).findViewById(R.id.btnAdd).getVisibility());
        Gali_JodiDigit screen = open(Gali_JodiDigit.class, market("31"), R.id.tvBidNo);
        // The first gali row's close time is moved to 00:00 only after the screen has opened, so
        // the closed check must happen when the bid is sent, not just when the screen opens.
        server.table("gali").get(0).put("close_session_close_time", "00:00");
        assertEquals("betting for this market is closed!", bid(screen, 0, "47", "100"));
        // A 100-point bid leaves 900, so the balance starts at 1000 and 1000.5 is just over it.
        assertEquals("Insufficient balance", bid(open(Gali_SingleDigit_Left.class, market("31"), R.id.tvBidNo), 0, "4", "1000.5"));
        // Neither rejected bid was stored.
        assertEquals(0, server.table("bids").size());
    }

    @Test
    public void historyListsBidsWithTheirMarketWithinDates() {
        bid(open(Gali_SingleDigit_Right.class, market("31"), R.id.tvBidNo), 0, "7", "100");
        Gali_My_Game history = start(Gali_My_Game.class);
        ListView list = history.findViewById(R.id.historylv);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The row names the market together with its close time, and the type line spells out the
        // Right screen's bid.
        assertEquals("DESAWAR - " + market("31").getClose_time(), text(row, R.id.tvMarketName));
        assertEquals("(Single Digit Right)", text(row, R.id.tvMarketType));
        pastMonthShowsNoData(history);
    }
}
