/*
 * Checks the Google sign-in, cloud save and Play Games parts of the bridge. A sign-in starts the
 * sign-in screen for a result, and the test answers it. Save, load and login check report through
 * Natives.calls, while achievement unlocks and score submissions show only as PlayGames log lines.
 * Steps are followed by idle where their reports arrive through posted work.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoogleGamesTest extends GameTest {
    /**
     * The signed-out report is false, then empty data (hence the two spaces), then 161, the same
     * number the app start reports as its app version.
     */
    private static final String SIGNED_OUT = "fnLoginCheckResultJNI false  161";

    /** Opens the sign-in screen through the bridge and hands back its result. */
    private void signIn(int resultCode, String accountId) {
        MyJniHelper.fnGoogleLoginStartJNI();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignIn.SIGN_IN_SCREEN, screen.getComponent().getClassName());
        // A null account id answers with no data, as the cancelled case does.
        Intent result = accountId == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_ID, accountId);
        shadowOf(activity).receiveResult(screen, resultCode, result);
        idle();
    }

    private void signOut() {
        MyJniHelper.fnGoogleLogOutJNI();
        idle();
        Natives.calls.clear();
    }

    @Test
    public void signInSavesAndLoadsTheGame() {
        // Trace: signing in an account with nothing saved reports fnCloudLoadFailJNI, and the save
        // reports true. The load and the check then both report the saved data, and the logout
        // reports the signed-out line.
        Natives.calls.clear();
        signIn(Activity.RESULT_OK, "player-save");
        MyJniHelper.fnSaveGameDataJNI("stage=12");
        idle();
        MyJniHelper.fnLoadGameDataJNI();
        idle();
        MyJniHelper.fnGoogleLoginCheckJNI();
        idle();
        MyJniHelper.fnGoogleLogOutJNI();
        idle();
        assertEquals(Arrays.asList("fnCloudLoadFailJNI", "fnSaveGameResultJNI true",
                "fnLoginCheckResultJNI true stage=12 161", "fnLoginCheckResultJNI true stage=12 161", SIGNED_OUT), Natives.calls);
    }

    @Test
    public void signedOutOrCancelledReportsNotSignedIn() {
        signOut();
        signIn(Activity.RESULT_CANCELED, null);
        MyJniHelper.fnGoogleLoginCheckJNI();
        idle();
        MyJniHelper.fnLoadGameDataJNI();
        MyJniHelper.fnSaveGameDataJNI("stage=3");
        // Signed out, load and save report at once with no idle: the load fails and the save
        // reports false.
        assertEquals(Arrays.asList(SIGNED_OUT, SIGNED_OUT, "fnCloudLoadFailJNI", "fnSaveGameResultJNI false"), Natives.calls);
    }

    private void showAndSend() {
        MyJniHelper.fnAchievementShow();
        MyJniHelper.fnLeaderboardShow();
        MyJniHelper.fnAchievementUnlock("ach_first_clear");
        MyJniHelper.fnLeaderboardUpdate("lb_stars", 300);
        idle();
    }

    @Test
    public void achievementsAndLeaderboardsOnlyWhenSignedIn() {
        signOut();
        showAndSend();
        // Each show call reports whether it is allowed; unlock and score submission add no record.
        assertEquals(Arrays.asList("fnAchievementCheckJNI false", "fnAchievementCheckJNI false"), Natives.calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(logged("PlayGames", "ach_first_clear"));

        signIn(Activity.RESULT_OK, "player-games");
        Natives.calls.clear();
        showAndSend();
        assertEquals(Arrays.asList("fnAchievementCheckJNI true", "fnAchievementCheckJNI true"), Natives.calls);
        // The screens started, the latest first.
        assertEquals(LeaderboardsClient.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(AchievementsClient.ACTION_SHOW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(logged("PlayGames", "player-games unlocked achievement ach_first_clear"));
        assertTrue(logged("PlayGames", "player-games submitted score 300 to lb_stars"));
    }
}
