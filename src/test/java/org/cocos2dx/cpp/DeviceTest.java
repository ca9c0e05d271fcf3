package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.content.Intent;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends GameTest {
    private Intent nextScreen() { return shadowOf(activity).getNextStartedActivity(); }

    @Test
    public void mailAndLogFile() throws Exception {
        MyJniHelper.SendMail("hello", "support@example.com");
        Intent mail = nextScreen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("hello", mail.getStringExtra(Intent.EXTRA_TEXT));

        MyJniHelper.fnExternalStorageSaveJNI("line 1");
        MyJniHelper.fnExternalStorageSaveJNI("line 2");
        File log = new File(activity.getExternalFilesDir(null), AppActivity.LOG_FILE_NAME);
        assertEquals("line 1\nline 2\n", new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        MyJniHelper.fnFileSendMailJNI(AppActivity.LOG_FILE_NAME);
        assertEquals("line 1\nline 2\n", nextScreen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void screensToastProgressAndQuit() {
        MyJniHelper.fnToastView("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        MyJniHelper.fnOpenWifiSettingJNI();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextScreen().getAction());
        MyJniHelper.fnReviewGoJNI();
        assertEquals("market://details?id=com.zennerel.dream.home.puzzle.games.gp", nextScreen().getDataString());

        MyJniHelper.fnProgressVisibleJNI(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View progress = content.getChildAt(content.getChildCount() - 1);
        assertTrue(progress instanceof ProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        MyJniHelper.fnProgressVisibleJNI(false);
        assertEquals(View.GONE, progress.getVisibility());

        MyJniHelper.KillApp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceValues() {
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryClass(256);
        assertEquals(256 * 1024 * 1024, MyJniHelper.fnGetMemorySizeInBytesJNI());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.ydpi, MyJniHelper.getDeviceDPIHeightJNI(), 0);
        Natives.calls.clear();
        MyJniHelper.fnGetDisPlayJNI();
        assertEquals(Collections.singletonList("fnDisPlaySizeJNI " + metrics.widthPixels + " " + metrics.heightPixels), Natives.calls);

        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            assertEquals("KR", MyJniHelper.fnPhoneCountry());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void soundLoadsOnceAndPlaysAtTheRate() throws Exception {
        String path = File.createTempFile("pop", ".ogg").getAbsolutePath();
        MyJniHelper.fnSoundLoadJNI();
        MyJniHelper.fnSoundPlayJNI(path, 1.5f);
        ShadowSoundPool pool = shadowOf(activity.m_SoundPool);
        pool.notifyPathLoaded(path, true);
        idle();
        MyJniHelper.fnSoundPlayJNI(path, 0.5f);

        List<Playback> plays = pool.getPathPlaybacks(path);
        assertEquals(2, plays.size());
        assertEquals(1.5f, plays.get(0).rate, 0);
        assertEquals(0.5f, plays.get(1).rate, 0);
        assertEquals(plays.get(0).soundId, plays.get(1).soundId);
    }

    @Test
    public void adIdReachesNativeCodeWithTheCallersId() throws Exception {
        Natives.calls.clear();
        MyJniHelper.getAdIdJNI("request-3");
        for (int i = 0; i < 250 && Natives.calls.isEmpty(); i++) Thread.sleep(20);
        assertEquals(Collections.singletonList("ReciveAdIdJNI request-3 00000000-0000-0000-0000-000000000000"), Natives.calls);
    }
}
