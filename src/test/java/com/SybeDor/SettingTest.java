/*
 * Drives the Setting screen through its click handlers and dialogs, then checks both the widgets
 * and the rows the server keeps, so each test ties a visible effect to a stored record. The
 * private helpers chain together: setting() opens the screen after signIn(), amount() fills and
 * confirms whichever dialog was shown last, bankWithDetail() opens the bank section and adds one
 * payout row, and withdraw() selects that row and submits an amount. The screen loads its data in
 * the background, so any step that depends on a fetched list, a dialog or a started activity first
 * waits for it. Toasts are reset before each confirm so that later assertions read only the newest
 * one.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SybeDor.Activity.Home;
import com.SybeDor.Activity.Setting;
import com.SybeDor.Activity.Success;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Setting: sections, add points, wallet history, withdrawals and payout details. */
public class SettingTest extends AppTestCase {

    /**
     * signIn() runs before start, so the screen opens with a user; the first test reads that
     * user's name and balance straight after start.
     */
    private Setting setting() {
        signIn();
        return start(Setting.class);
    }

    /**
     * The cast is unchecked: the id must belong to an EditText inside this dialog. A missing id
     * makes findViewById return null and setText throw, and an id of another widget type makes the
     * cast throw.
     */
    private void fill(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Types an amount into the add-points popup and confirms it. */
    private void amount(String amount) {
        // Takes the most recent dialog, so the caller must have just opened the add-points or
        // withdraw popup; if it has not, an older dialog is filled instead.
        Dialog popup = ShadowDialog.getLatestDialog();
        fill(popup, R.id.etAmountId, amount);
        // Cleared before the click so that a toast check afterwards sees only what this confirm
        // produced, not a toast left from an earlier step.
        ShadowToast.reset();
        popup.findViewById(R.id.btnOKId).performClick();
    }

    @Test
    public void showsNameAndBalanceAndSectionsOpenAndClose() {
        Setting setting = setting();
        assertEquals("Ravi Kumar", ((TextView) setting.findViewById(R.id.tvNameId)).getText().toString());
        assertEquals("1000", ((TextView) setting.findViewById(R.id.tvCoin)).getText().toString());
        // The same header toggles the section: the first click shows it, and a second click hides
        // it with GONE, not INVISIBLE.
        setting.findViewById(R.id.llMoreManagementOpenCloseId).performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.llMoreSectionId).getVisibility());
        setting.findViewById(R.id.llMoreManagementOpenCloseId).performClick();
        assertEquals(View.GONE, setting.findViewById(R.id.llMoreSectionId).getVisibility());
    }

    @Test
    public void addPointsRecordsAnAwaitingRefillAndShowsSuccess() {
        Setting setting = setting();
        setting.findViewById(R.id.llWalletManagementOpenCloseId).performClick();
        setting.findViewById(R.id.btnAddPointsId).performClick();
        // 500 is above the 100 minimum that addPointsThroughAnAppAndUnderTheMinimum shows, so the
        // request is accepted and a success screen is started with the amount as its "amt" extra.
        amount("500");
        Intent success = waitForStarted(setting);
        assertEquals("500", success.getStringExtra("amt"));
        Map<String, String> row = server.table("wallet").get(0);
        // The three fields are joined so that one assertion checks them all: wallet_used_type 1
        // and status 0 are what the server's add_money writes for a new refill, and 500 is the
        // amount.
        assertEquals("1 0 500", row.get("wallet_used_type") + " " + row.get("status") + " " + row.get("amount"));

        // The success screen is started by hand from the captured intent, because the test
        // environment does not launch it by itself.
        Success screen = start(Success.class, success);
        screen.findViewById(R.id.done).performClick();
        // Done on the success screen leads back to Home, which is read from the next started
        // intent without waiting.
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addPointsThroughAnAppAndUnderTheMinimum() {
        Setting setting = setting();
        // The Google Pay icon opens the same amount popup; the app's name then appears in the
        // stored message.
        setting.findViewById(R.id.ivGpay).performClick();
        amount("50");
        // 50 is under the minimum, so the server refuses it with this toast and stores nothing.
        // The icon is clicked again to get a fresh popup for the second amount.
        waitForToast("minimum amount is 100!");
        setting.findViewById(R.id.ivGpay).performClick();
        amount("200");
        waitForStarted(setting);
        // get(0) is the newest wallet row, because rows are inserted at the front; since the
        // refused 50 wrote no row, this is the 200 request.
        assertEquals("Add points request by gpay", server.table("wallet").get(0).get("msg"));
    }

    @Test
    public void walletHistoryListsRefillsAndRedeems() {
        Setting setting = setting();
        setting.findViewById(R.id.ivUpi).performClick();
        amount("300");
        waitForStarted(setting);
        setting.findViewById(R.id.llWalletManagementOpenCloseId).performClick();
        ListView list = setting.findViewById(R.id.lvWalletId);
        // The adapter is set only once the history has arrived, so reading it before this wait
        // could hit null.
        waitFor(() -> list.getAdapter() != null);
        // getView with a null convert view inflates a new row 0, which is the newest entry: the
        // upi refill made just above.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Add points request by upi", ((TextView) row.findViewById(R.id.tvPaidStatusId)).getText().toString());
        // The refill's status 0 is shown as Awaiting.
        assertEquals("Awaiting", ((TextView) row.findViewById(R.id.tvMsgId)).getText().toString());
    }

    /** Opens the bank section and adds a bank detail through the form. */
    private ListView bankWithDetail(Setting setting) {
        setting.findViewById(R.id.llBankManagementOpenCloseId).performClick();
        ListView list = setting.findViewById(R.id.lvBankId);
        // Waits for the first load before adding a detail, so the count wait below measures the
        // reload after the form rather than the initial list.
        waitFor(() -> list.getAdapter() != null);
        setting.findViewById(R.id.ivBank).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The bank form needs account number, name, IFSC and city; add_bank with type 2 refuses
        // the detail if any of the four is blank.
        fill(form, R.id.etAccNumberId, "123456789");
        fill(form, R.id.etAccNameId, "Ravi Kumar");
        fill(form, R.id.etIfscId, "SBIN0000001");
        fill(form, R.id.etCityId, "Pune");
        form.findViewById(R.id.btnOKId).performClick();
        // A count of 1 assumes the user starts with no payout detail. Reaching that count shows
        // the list was reloaded after the insert.
        waitFor(() -> list.getAdapter().getCount() == 1);
        return list;
    }

    private void withdraw(Setting setting, ListView list, String amount) {
        // Clicking the radio button of row 0 selects that detail for the withdrawal.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rbId).performClick();
        // Row 0 is bound again after the click so the adapter binds with the checked state, which
        // is when the withdraw button becomes visible.
        list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btnWithdrawId).getVisibility());
        setting.findViewById(R.id.btnWithdrawId).performClick();
        // The popup appears only after a background step, so the wait needs both the amount field
        // and a showing dialog. Without it, amount() could fill an older dialog that has already
        // been dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etAmountId) != null && ShadowDialog.getLatestDialog().isShowing());
        amount(amount);
    }

    @Test
    public void withdrawStoresAPendingRequestThatCanBeCancelled() {
        Setting setting = setting();
        ListView list = bankWithDetail(setting);
        // A detail added through the bank form is titled BANK in the list.
        assertEquals("BANK", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitleId)).getText().toString());
        withdraw(setting, list, "100");
        assertEquals(Home.class.getName(), waitForStarted(setting).getComponent().getClassName());
        // Amount and status are joined into one check; status 0 marks the new request as pending.
        assertEquals("100 0", server.table("withdrawals").get(0).get("amount") + " " + server.table("withdrawals").get(0).get("status"));

        // A new Setting instance loads the pending request from the server, since the first screen
        // has already moved on to Home.
        Setting again = start(Setting.class);
        again.findViewById(R.id.llBankManagementOpenCloseId).performClick();
        // The pending panel is shown only after the request list has arrived, so the cancel button
        // is clicked only once it is visible.
        waitFor(() -> again.findViewById(R.id.llPendingId).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.btnCancelReqId).performClick();
        waitForToast("request cancelled!");
        // Cancelling sets the request to status 2. delete_withdrawl_req also marks the request's
        // wallet row as 2.
        assertEquals("2", server.table("withdrawals").get(0).get("status"));
    }

    @Test
    public void withdrawRules() {
        Setting setting = setting();
        ListView list = bankWithDetail(setting);
        // 20 is under the 30 limit, so a toast appears and the popup stays open, which is why
        // amount() can be called again without reopening it.
        withdraw(setting, list, "20");
        assertEquals("Please Enter Amount 30+ Rs.", ShadowToast.getTextOfLatestToast());
        // amount() takes the latest dialog, which is still the same popup, so the next amount goes
        // into the same form.
        amount("1000");
        assertEquals("Sorry Sufficient balance is not available in your wallet!!!", ShadowToast.getTextOfLatestToast());
        // 400 passes both checks, so the request is stored and another screen starts.
        amount("400");
        waitForStarted(setting);
        // While a request is pending, neither a second request nor a deletion goes through.
        Setting again = start(Setting.class);
        // The list view is looked up before the section is opened; the wait below then watches the
        // same view until its adapter is set.
        ListView pending = again.findViewById(R.id.lvBankId);
        again.findViewById(R.id.llBankManagementOpenCloseId).performClick();
        waitFor(() -> pending.getAdapter() != null);
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.rbId).performClick();
        pending.getAdapter().getView(0, null, pending);
        again.findViewById(R.id.btnWithdrawId).performClick();
        assertEquals("your request is already pending!", ShadowToast.getTextOfLatestToast());
        pending.getAdapter().getView(0, null, pending).findViewById(R.id.ivDelId).performClick();
        assertEquals("you can't delete detail there is a pending payment request!!", ShadowToast.getTextOfLatestToast());
        // Only the 400 request exists: neither the second withdraw nor the delete reached the
        // store.
        assertEquals(1, server.table("withdrawals").size());
    }

    @Test
    public void withdrawChecksTheBalanceJustFetched() {
        Setting setting = setting();
        ListView list = bankWithDetail(setting);
        // The Paytm icon adds a second detail, so the list has two rows to bind.
        setting.findViewById(R.id.ivPaytm).performClick();
        fill(ShadowDialog.getLatestDialog(), R.id.etPaytmId, "9876543210");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOKId).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // A row inflated after the checked one leaves the withdraw button shown.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rbId).performClick();
        list.getAdapter().getView(0, null, list);
        // Row 1 is bound after the checked row 0; the button must stay visible even though the row
        // bound last is not the checked one.
        list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btnWithdrawId).getVisibility());
        // The balance has fallen since the list came: the one fetched now decides.
        server.table("users").get(0).put("amount", "50");
        // The withdraw click fetches the balance again; serverErrorsLeaveTheWalletStanding shows
        // this click sending get_balance.
        setting.findViewById(R.id.btnWithdrawId).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etAmountId) != null && ShadowDialog.getLatestDialog().isShowing());
        // 60 passes the 30 limit but is over the fetched 50, so the balance toast appears.
        amount("60");
        assertEquals("Sorry Sufficient balance is not available in your wallet!!!", ShadowToast.getTextOfLatestToast());
        // An eleven-digit amount, beyond the int range, must still meet the balance rule and get
        // the same toast.
        amount("99999999999");
        assertEquals("Sorry Sufficient balance is not available in your wallet!!!", ShadowToast.getTextOfLatestToast());
        // Neither amount stored a withdrawal.
        assertEquals(0, server.table("withdrawals").size());
    }

    @Test
    public void serverErrorsLeaveTheWalletStanding() throws InterruptedException {
        Setting setting = setting();
        ListView list = bankWithDetail(setting);
        // "failing" is a pattern matched against the operation name; here only the withdrawal
        // insert fails, with HTTP 500.
        server.set("failing", "insert_withdrawl_req");
        // After the failed insert, no next activity has been started.
        landed("insert_withdrawl_req", () -> withdraw(setting, list, "100"));
        assertNull(shadowOf(setting).getNextStartedActivity());
        // ".*" matches every operation, so every call fails from here on.
        server.set("failing", ".*");
        landed("get_balance", () -> setting.findViewById(R.id.btnWithdrawId).performClick());
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivDelId).performClick();
        // Confirming the delete sends del_bank. Because it fails, the screen stays open, unlike
        // the successful delete in paytmDetailIsAddedAndDeleted, which finishes it.
        landed("del_bank", () -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertFalse(setting.isFinishing());
        setting.findViewById(R.id.ivPaytm).performClick();
        fill(ShadowDialog.getLatestDialog(), R.id.etPaytmId, "9876543210");
        landed("add_bank", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOKId).performClick());
        // The bank section is still open from bankWithDetail, so this click closes it and the next
        // one reopens it and reloads, sending get_api_key.
        setting.findViewById(R.id.llBankManagementOpenCloseId).performClick();
        landed("get_api_key", () -> setting.findViewById(R.id.llBankManagementOpenCloseId).performClick());
        landed("get_wallet_history", () -> setting.findViewById(R.id.llWalletManagementOpenCloseId).performClick());
        setting.findViewById(R.id.btnAddPointsId).performClick();
        // Confirming an amount in the add-points popup first asks for the key, and that call
        // fails.
        landed("get_api_key", () -> amount("500"));
        setting.findViewById(R.id.llMoreManagementOpenCloseId).performClick();
        landed("get_privacy_policy", () -> setting.findViewById(R.id.tvPrivacyId).performClick());
        // The detail added before the failures is still the only one, because the failed del_bank
        // and add_bank changed nothing.
        assertEquals(1, server.table("banks").size());
    }

    @Test
    public void paytmDetailIsAddedAndDeleted() {
        Setting setting = setting();
        setting.findViewById(R.id.llBankManagementOpenCloseId).performClick();
        ListView list = setting.findViewById(R.id.lvBankId);
        waitFor(() -> list.getAdapter() != null);
        setting.findViewById(R.id.ivPaytm).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The Paytm form hides the bank fields; only the mobile number is asked for.
        assertEquals(View.GONE, form.findViewById(R.id.llBankFormId).getVisibility());
        // An empty Paytm number is refused with a toast, and the same form stays open for the
        // number to be filled.
        form.findViewById(R.id.btnOKId).performClick();
        assertEquals("please fill all details!", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.etPaytmId, "9876543210");
        form.findViewById(R.id.btnOKId).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("PAYTM", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitleId)).getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.ivDelId).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the confirm dialog sends the delete.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("deleted successfully!!!");
        assertEquals(0, server.table("banks").size());
        // A successful delete finishes the Setting screen.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void wrongKeyIsRefused() {
        Setting setting = setting();
        setting.findViewById(R.id.llBankManagementOpenCloseId).performClick();
        waitFor(() -> ((ListView) setting.findViewById(R.id.lvBankId)).getAdapter() != null);
        // The key changes after the section has loaded, so the app still sends the key it fetched
        // when the section opened, and add_bank's key check refuses it.
        server.set("api_key", "renewed");
        setting.findViewById(R.id.ivPaytm).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, R.id.etPaytmId, "9876543210");
        form.findViewById(R.id.btnOKId).performClick();
        waitForToast("invalid key!");
        assertEquals(0, server.table("banks").size());
    }
}
