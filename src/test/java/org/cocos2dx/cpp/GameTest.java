/*
 * Base for the bridge tests. Before each test it clears the records, sets AppActivity up through
 * Robolectric and runs the main looper. The native methods of MyJniHelper, Admob and PivotIAP are
 * replaced by the recording shadows. Subclasses read results from Natives.calls and from log
 * lines.
 */
package org.cocos2dx.cpp;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts AppActivity as the game does, with the shadows that record what reaches native code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Natives.ShadowMyJniHelper.class, Natives.ShadowAdmob.class, Natives.ShadowPivotIAP.class})
public abstract class GameTest {
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void startGame() {
        // Cleared before setup, so calls the activity makes while starting stay recorded;
        // RemoteConfigTest depends on that.
        Natives.calls.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Runs what is posted to the main thread, delayed posts included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static long logCount(String tag, String text) {
        // A log line counts when its message contains the text anywhere.
        return ShadowLog.getLogsForTag(tag).stream().filter((LogItem item) -> item.msg.contains(text)).count();
    }

    static boolean logged(String tag, String text) {
        return logCount(tag, text) > 0;
    }
}
