/*
 * Checks local notifications scheduled through the bridge, using Robolectric's alarm and
 * notification managers. Each call sets an RTC_WAKEUP alarm whose request code is the tag, and
 * firing it posts the notification with that id. Cancelling by tag removes the alarm and the
 * notification. Times are checked against Robolectric's clock, which does not move unless the
 * looper is advanced.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends GameTest {
    private ShadowAlarmManager alarms() { return shadowOf(activity.getSystemService(AlarmManager.class)); }

    private ShadowNotificationManager notifications() { return shadowOf(activity.getSystemService(NotificationManager.class)); }

    /** Trigger times by tag. */
    private Map<Integer, Long> scheduled() {
        Map<Integer, Long> times = new HashMap<>();
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Every alarm must use the wall clock and wake the device, not elapsed time.
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            times.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return times;
    }

    private void fireAll() {
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) alarms().fireAlarm(alarm);
        // Idle so that work the fired alarm posts has run before the test reads the notifications.
        idle();
    }

    @Test
    public void alarmShowsTheNotification() {
        long now = ShadowSystem.currentTimeMillis();
        MyJniHelper.fnNotificationSettingJNI("Hearts are full", "Come back and play", "5", "60");
        // The delay is given in seconds: "60" puts the alarm at now + 60,000 ms.
        assertEquals(Map.of(5, now + 60_000), scheduled());

        fireAll();
        Notification notification = notifications().getNotification(5);
        assertEquals("channel_id", notification.getChannelId());
        assertEquals("Hearts are full", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachBridgeSchedulesOneAlarmPerTagAndCancelRemovesIt() {
        long now = ShadowSystem.currentTimeMillis();
        MyJniHelper.fnNotificationOneHourSetting("max", "min", "1");
        MyJniHelper.fnHeartChargeAlarmJNI("max", "min", "2", 1, 2, 3);
        MyJniHelper.fnPushMessageForTimeStampJNI("small", "big", "3", 2_000_000_000L);
        // The one-hour setting gives now + 3,600,000. The heart charge arguments 1, 2, 3 act as
        // hours, minutes and seconds: 3,600 + 120 + 3 = 3,723 s. The timestamp 2,000,000,000 is
        // seconds since the epoch, multiplied by 1,000 and not added to now.
        assertEquals(Map.of(1, now + 3_600_000, 2, now + 3_723_000, 3, 2_000_000_000_000L), scheduled());

        MyJniHelper.fnNotificationSettingJNI("small", "big", "1", "10");
        MyJniHelper.fnNotificationCancelJNI("2");
        // Setting tag 1 again replaces its alarm with the 10 s one, cancelling tag 2 removes only
        // that alarm, and tag 3 keeps its time.
        assertEquals(Map.of(1, now + 10_000, 3, 2_000_000_000_000L), scheduled());
    }

    @Test
    public void bigTextStyleBelowId100AndCancelRemovesTheNotification() {
        MyJniHelper.fnNotificationSettingJNI("title", "text", "99", "1");
        MyJniHelper.fnNotificationSettingJNI("title", "text", "100", "1");
        fireAll();
        assertEquals(Notification.BigTextStyle.class.getName(),
                notifications().getNotification(99).extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(notifications().getNotification(100).extras.getString(Notification.EXTRA_TEMPLATE));

        MyJniHelper.fnNotificationCancelJNI("99");
        assertNull(notifications().getNotification(99));
    }

    @Test
    public void asksForThePermission() {
        MyJniHelper.fnAskNotificationPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
