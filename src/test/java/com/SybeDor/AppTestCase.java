package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.SybeDor.Helper.IX_Application;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server, resets its state, and waits for the app's replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
        IX_Application.newdialog = null;
    }

    /** Lets replies still on their way land in the test that asked for them. */
    @After
    public void drainReplies() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Stores the user as Login does after a successful login (Ravi, id 2, 1000 points). */
    protected void signIn(String mno) {
        Map<String, String> form = new HashMap<>();
        form.put("wmno", mno);
        form.put("pwd", "1234");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SybeDor", Context.MODE_PRIVATE).edit()
                .putString("user_detail", new Gson().toJson(server.answer("user_mno_login", form))).commit();
    }

    protected void signIn() {
        signIn("9876543210");
    }

    /** Runs the main looper, its clock going on, until the condition holds (replies arrive there). */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            advance(10);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the looper's delayed work (polls) for the given time. */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A market of the server's table as the app's list hands it on (seed: see seed.json). */
    protected <M> M model(String table, String id, Class<M> type) {
        for (Map<String, String> row : server.table(table)) {
            if (row.get("id").equals(id)) {
                return new Gson().fromJson(new Gson().toJson(row), type);
            }
        }
        throw new AssertionError(id);
    }

    /** Opens a bid screen with its market, signed in, once its digit list has come. */
    protected <T extends Activity> T open(Class<T> screen, Serializable market, int numberField) {
        signIn();
        T activity = start(screen, new Intent().putExtra("model", market));
        waitFor(() -> ((AutoCompleteTextView) activity.findViewById(numberField)).getAdapter() != null);
        return activity;
    }

    /** The same, for a screen whose first number field is the open pana's or the bid number's. */
    protected <T extends Activity> T open(Class<T> screen, Serializable market) {
        return open(screen, market, screen.getSimpleName().equals("Full_Sangam") ? R.id.tvBidOpenPanaId : R.id.tvBidNo);
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the bid form (two numbers separated by a space), submits and returns the toast. */
    protected String bid(Activity activity, int session, String number, String points) {
        if (session != 0) {
            activity.findViewById(session).performClick();
        }
        type(activity, activity.findViewById(R.id.tvBidOpenPanaId) != null ? R.id.tvBidOpenPanaId : R.id.tvBidNo, number.split(" ")[0]);
        if (number.contains(" ")) {
            type(activity, activity.findViewById(R.id.tvBidNoClosePanaId) != null ? R.id.tvBidNoClosePanaId : R.id.tvBidNo1, number.split(" ")[1]);
        }
        type(activity, R.id.etBidCoin, points);
        ShadowToast.reset();
        activity.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A history screen given a past month shows its no-data image. */
    protected void pastMonthShowsNoData(Activity history) {
        DatePickerDialog.OnDateSetListener picker = (DatePickerDialog.OnDateSetListener) history;
        picker.onDateSet(null, 2020, 0, 1);
        history.findViewById(R.id.tvEndDateId).performClick();
        picker.onDateSet(null, 2020, 0, 31);
        history.findViewById(R.id.btnAdd).performClick();
        waitFor(() -> history.findViewById(R.id.ivNoDataId).getVisibility() == View.VISIBLE);
    }

    /** Does the action, then runs the looper until the app has asked for the operation once more and the reply has landed. */
    protected void landed(String op, Runnable action) throws InterruptedException {
        int before = server.calls(op);
        action.run();
        waitFor(() -> server.calls(op) > before);
        Thread.sleep(300);
        drainReplies();
    }

    /** How many requests for the operation the open screens send in the next five seconds. */
    protected int polls(String op) throws InterruptedException {
        int before = server.calls(op);
        landed(op, () -> advance(5000));
        return server.calls(op) - before;
    }

    /** While the server fails, the market screen opens and polls, and the history shows its no-data image. */
    protected void marketsAndHistorySurvive(Class<? extends Activity> markets, String first, String poll,
                                            Class<? extends Activity> history, String historyOp) throws InterruptedException {
        landed(first, () -> start(markets));
        polls(poll);
        Activity[] shown = new Activity[1];
        landed(historyOp, () -> shown[0] = start(history));
        assertEquals(View.VISIBLE, shown[0].findViewById(R.id.ivNoDataId).getVisibility());
    }

    /**
     * Bid screens given as {screen, session button or 0, number that is not its list's first}:
     * checking the number, refused for the balance, leaves one poll running a screen.
     */
    @SuppressWarnings("unchecked")
    protected void checkingANumberKeepsOnePoll(Serializable market, String poll, Object[][] screens) throws InterruptedException {
        for (int i = 0; i < screens.length; i++) {
            Activity screen = open((Class<Activity>) screens[i][0], market);
            assertEquals("Insufficient balance", bid(screen, (int) screens[i][1], (String) screens[i][2], "5000"));
            assertEquals(i + 1, polls(poll));
        }
    }

    /**
     * The same screens while the server's script fails (HTTP 500, no body): with no digit list the
     * number is refused, failed polls change nothing, a failed bid says so, and a screen opened
     * with no market at all still opens.
     */
    @SuppressWarnings("unchecked")
    protected void screensSurviveServerErrors(Serializable market, String poll, Object[][] screens) throws InterruptedException {
        signIn();
        server.set("failing", "get_digits_all_in_one|" + poll);
        for (Object[] screen : screens) {
            Activity activity = start((Class<Activity>) screen[0], new Intent().putExtra("model", market));
            assertTrue(bid(activity, (int) screen[1], (String) screen[2], "100").startsWith("please select"));
        }
        polls(poll);
        server.set("failing", "placed_bid_.*");
        for (Object[] screen : screens) {
            Activity activity = open((Class<Activity>) screen[0], market);
            assertEquals("Error!", bid(activity, (int) screen[1], (String) screen[2], "100"));
            assertFalse(activity.isFinishing());
            assertEquals("", text(start((Class<Activity>) screen[0], new Intent()), R.id.tvMarketNameId));
        }
        polls(poll);
        assertEquals(0, server.table("bids").size());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }
}
