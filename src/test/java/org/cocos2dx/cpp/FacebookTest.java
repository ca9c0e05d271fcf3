/*
 * Drives the Facebook part of the MyJniHelper bridge and checks what it reports back through
 * Natives.calls. It covers login through a screen started for a result, login checks, logout and a
 * level event. Each test begins logged out with an empty record.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends GameTest {
    @Before
    public void loggedOut() {
        // Logging out and then clearing drops the logout's own report, so each test sees only its
        // own calls.
        MyJniHelper.fnFaceBookLogOut();
        Natives.calls.clear();
    }

    /** Logs in through the bridge; the login screen answers with the result. */
    private void logIn(int resultCode, Intent result) {
        MyJniHelper.fnFaceBookLogInJNI();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.LOGIN_SCREEN, screen.getComponent().getClassName());
        shadowOf(activity).receiveResult(screen, resultCode, result);
        idle();
    }

    @Test
    public void loginCheckLogoutAndLevelEvent() {
        // Trace of the five expected records: the login result, then the check. Next comes a
        // second login call, which opens no screen because the user is already in. Then the logout
        // and the check after it, both false with an empty token.
        logIn(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb-7"));
        MyJniHelper.fnFaceBookLoginCheck();
        MyJniHelper.fnFaceBookLogInJNI();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        MyJniHelper.fnFaceBookLogOut();
        MyJniHelper.fnFaceBookLoginCheck();
        assertEquals(Arrays.asList("fnFaceBookLoginTokenJNI true fb-7", "fnFaceBookLoginTokenJNI true fb-7",
                "fnFaceBookLoginTokenJNI true fb-7", "fnFaceBookLoginTokenJNI false ", "fnFaceBookLoginTokenJNI false "), Natives.calls);

        MyJniHelper.fnFaceBookAchieveLevelEventJNI("7");
        assertTrue(logged("AppEventsLogger", "fb_mobile_level_achieved Bundle[{fb_level=7}]"));
    }

    @Test
    public void cancelledLoginReportsFalse() {
        logIn(Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("fnFaceBookLoginTokenJNI false "), Natives.calls);
    }
}
