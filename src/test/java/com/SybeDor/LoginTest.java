package com.SybeDor;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.SybeDor.Activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void shortMobileNumberIsRefused() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.etMnoId)).setText("987654321");
        ((EditText) login.findViewById(R.id.etPwdId)).setText("secret");
        login.findViewById(R.id.btnLoginId).performClick();
        assertEquals("please enter valid mobile number!", ShadowToast.getTextOfLatestToast());
    }
}
