/*
 * Covers the app's entry screens: splash routing and the update prompt, the login replies,
 * registration, contact details, and the state left behind when each of their server calls fails.
 * The login and register helpers fill the form of a newly started screen and press its button,
 * then return the screen so each test can wait for the next activity or toast. The contact and
 * update settings come from the version reply, which the splash writes into Const before other
 * screens read them.
 */
package com.SybeDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.SybeDor.Activity.ContactUs;
import com.SybeDor.Activity.Home;
import com.SybeDor.Activity.Login;
import com.SybeDor.Activity.Register;
import com.SybeDor.Activity.Splash;
import com.SybeDor.Helper.Const;
import com.SybeDor.Helper.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, login, registration and contact. */
public class StartTest extends AppTestCase {

    @Test
    public void splashOpensLoginWithoutUserAndHomeWithOne() {
        Splash splash = start(Splash.class);
        // With no signed-in user the splash goes to Login, and by then the version reply has
        // filled Const.contact_no.
        assertEquals(Login.class.getName(), waitForStarted(splash).getComponent().getClassName());
        assertEquals("9000000001", Const.contact_no);

        signIn();
        splash = start(Splash.class);
        // After signIn() the same splash goes to Home instead.
        assertEquals(Home.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashAsksForUpdateWhenVersionDiffers() {
        // A version_code that differs from the app's makes the splash show the update dialog
        // instead of moving on.
        server.set("version_code", "2");
        Splash splash = start(Splash.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnupdate).performClick();
        // Update opens Const.update_url as the data of the next intent, and exit finishes the
        // splash.
        assertEquals(Const.update_url, shadowOf(splash).getNextStartedActivity().getData().toString());
        dialog.findViewById(R.id.btnexit).performClick();
        assertTrue(splash.isFinishing());
    }

    private Login login(String mno, String pwd) {
        Login login = start(Login.class);
        ((EditText) login.findViewById(R.id.etMnoId)).setText(mno);
        ((EditText) login.findViewById(R.id.etPwdId)).setText(pwd);
        login.findViewById(R.id.btnLoginId).performClick();
        return login;
    }

    @Test
    public void loginCachesUserAndDigitsThenOpensHome() {
        Login login = login("9876543210", "1234");
        Intent home = waitForStarted(login);
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        Utils utils = new Utils(login);
        assertEquals("Ravi Kumar", utils.getUser().getName());
        // Login also stores the digit lists: 10 single digits, and 220 sangam panas, one for each
        // set of three digits taken in non-decreasing order, C(12,3) = 220, made of 120 single, 90
        // double and 10 triple panas.
        assertEquals(10, utils.getSingleDigit().size());
        assertEquals(220, utils.getSangamPana().size());
    }

    @Test
    public void loginRepliesForUnknownPendingAndWrongPassword() {
        // Nine digits fail the number check with a toast.
        login("987654321", "1234");
        assertEquals("please enter valid mobile number!", ShadowToast.getTextOfLatestToast());
        // An unknown number makes the server reply with success 2, so Register opens with the
        // typed number passed as "mno".
        Intent register = waitForStarted(login("9123456789", "1234"));
        assertEquals(Register.class.getName(), register.getComponent().getClassName());
        assertEquals("9123456789", register.getStringExtra("mno"));
        // A user with status 0 gets the approval message.
        login("9876500000", "1234");
        waitForToast("please wait for approval!");
        // The wrong password for a known number gets the incorrect message.
        login("9876543210", "0000");
        waitForToast("incorrect number or password!");
    }

    private Register register(String name, String mno) {
        Register register = start(Register.class, new Intent().putExtra("mno", mno));
        // The number passed in the intent is already in the form before the name and password are
        // typed.
        assertEquals(mno, ((EditText) register.findViewById(R.id.etMnoId)).getText().toString());
        ((EditText) register.findViewById(R.id.etNameId)).setText(name);
        ((EditText) register.findViewById(R.id.etPwdId)).setText("abcd");
        register.findViewById(R.id.btnRegisterId).performClick();
        return register;
    }

    @Test
    public void registerStoresUserAndOpensHome() {
        Register register = register("Meena", "9111111111");
        assertEquals(Home.class.getName(), waitForStarted(register).getComponent().getClassName());
        assertEquals("Meena", new Utils(register).getUser().getName());
        assertNotNull(new Utils(register).getJodiDigit());
        // Row 3 is the new user, added after the seeded ones, and the password is stored exactly
        // as typed.
        assertEquals("abcd", server.table("users").get(3).get("pwd"));
    }

    @Test
    public void registerRefusesKnownNumber() {
        // A number that is already stored is refused by user_register with this message.
        register("Ravi", "9876543210");
        waitForToast("this mobile number is already registered!");
    }

    @Test
    public void serverErrorsLeaveTheStartStanding() throws InterruptedException {
        // When version fails, the splash shows the connection toast instead of routing.
        server.set("failing", "version");
        start(Splash.class);
        waitForToast("Internet or Server problem!!");
        // The pattern is a regex alternation, so both login and register fail.
        server.set("failing", "user_mno_login|user_register");
        landed("user_mno_login", () -> login("9876543210", "1234"));
        landed("user_register", () -> register("Meena", "9111111111"));
        // Signed in, but the digit lists fail: no screen opens.
        server.set("failing", "get_digits_all_in_one");
        Login login = login("9876543210", "1234");
        // The empty action waits for a digits call that the login click above has already sent;
        // once it fails, no screen opens.
        landed("get_digits_all_in_one", () -> {});
        assertNull(shadowOf(login).getNextStartedActivity());
        Register register = register("Meena", "9111111111");
        landed("get_digits_all_in_one", () -> {});
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void contactUsShowsSettingsAndText() {
        start(Splash.class);
        // The contact settings come from the version reply, so the splash is started and the test
        // waits until contact_mail holds the seeded address.
        waitFor(() -> "help@sybedor.test".equals(Const.contact_mail));
        ContactUs contact = start(ContactUs.class);
        // The detail text comes from a separate get_contactus call, so the test waits for it
        // before reading the call and mail lines.
        waitFor(() -> ((TextView) contact.findViewById(R.id.tvDetailId)).getText().toString().startsWith("Contact"));
        assertEquals("Call: 9000000002", ((TextView) contact.findViewById(R.id.tvCallId)).getText().toString());
        contact.findViewById(R.id.tvCallId).performClick();
        // The call line opens a tel: URI of the number shown, and the mail line opens a mailto:
        // URI.
        assertEquals("tel:9000000002", shadowOf(contact).getNextStartedActivity().getData().toString());
        contact.findViewById(R.id.tvMailId).performClick();
        assertEquals("mailto:help@sybedor.test", shadowOf(contact).getNextStartedActivity().getData().toString());
    }
}
