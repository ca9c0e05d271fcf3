/*
 * Checks the server time bridge against a MockWebServer whose address goes in the system property
 * the bridge reads. The bridge requests that address plus the device's time zone id. It reports
 * device and server time in whole seconds, or 0 and 0 when the answer fails.
 */
package org.cocos2dx.cpp;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

public class ServerTimeTest extends GameTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
        // Cleared so no later test reaches this shut-down server.
        System.clearProperty(MyJniHelper.TIME_SERVER_URL);
    }

    /** Asks through the bridge and answers with the given response; returns what reached native code. */
    private String fetch(MockResponse answer) {
        System.setProperty(MyJniHelper.TIME_SERVER_URL, server.url("/api/timezone/").toString());
        if (answer != null) server.enqueue(answer);
        Natives.calls.clear();
        MyJniHelper.fnSyncFirebaseFetchTimeJNI();
        // Read with no idle, so the report is made before the bridge call returns.
        return String.join(", ", Natives.calls);
    }

    private static MockResponse datetime(String value) {
        return new MockResponse().setBody("{\"datetime\":\"" + value + "\"}");
    }

    @Test
    public void reportsDeviceClockAndServerTime() throws Exception {
        long serverTime = OffsetDateTime.parse("2026-12-16T10:00:00+09:00").toEpochSecond();
        SystemClock.setCurrentTimeMillis((serverTime + 60) * 1000 + 500);
        // The device clock is 60.5 s after the server time. The half second is dropped, as are the
        // server's microseconds, so both answers report serverTime + 60 and serverTime.
        String expected = "fnFirebaseFetchTimeJNI " + (serverTime + 60) + " " + serverTime;

        assertEquals(expected, fetch(datetime("2026-12-16T10:00:00.123456+09:00")));
        assertEquals("/api/timezone/" + TimeZone.getDefault().getID(), server.takeRequest().getPath());
        assertEquals(expected, fetch(datetime("2026-12-16T10:00:00+09:00")));
    }

    @Test
    public void errorAnswersReportZero() throws Exception {
        String zero = "fnFirebaseFetchTimeJNI 0 0";
        assertEquals(zero, fetch(new MockResponse().setResponseCode(500)));
        assertEquals(zero, fetch(new MockResponse().setBody("{\"time\":1}")));
        server.shutdown();
        // With the server down and nothing queued, the failed connection also reports zeros.
        assertEquals(zero, fetch(null));
    }
}
