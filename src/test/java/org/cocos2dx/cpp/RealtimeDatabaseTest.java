/*
 * Checks the Realtime Database bridge. Each test starts connected and ready with an empty record.
 * Reads report through posted work, hence the idle after each one.
 */
package org.cocos2dx.cpp;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class RealtimeDatabaseTest extends GameTest {
    @Before
    public void ready() {
        MyJniHelper.fnFirebaseRealTimeDBConnectCheckJNI();
        MyJniHelper.fnFirebaseRealTimeDBReadyJNI();
        Natives.calls.clear();
    }

    private void read(String id) {
        MyJniHelper.fnFirebaseRealTimeDBReadJNI(id);
        idle();
    }

    @Test
    public void writeReadAndErase() {
        MyJniHelper.fnFirebaseRealTimeDBWriteJNI("user-1", "{\"stage\":12}");
        read("user-1");
        MyJniHelper.fnFirebaseRealTimeDB_EraseJNI("user-1");
        idle();
        read("user-1");
        MyJniHelper.fnFirebaseRealTimeDBDisconnectJNI();
        // A read finds the written JSON. After the erase reports true, the next read reports false
        // with empty data, and disconnecting records nothing.
        assertEquals(Arrays.asList("fnFirebaseRealTimeDBGetDataJNI true {\"stage\":12}", "fnFirebaseRealTimeDBEraseResultJNI true",
                "fnFirebaseRealTimeDBGetDataJNI false "), Natives.calls);
    }

    @Test
    public void missingIdAndUpdateSeenByTheNextRead() {
        read("user-never");
        MyJniHelper.fnFirebaseRealTimeDBWriteJNI("user-2", "stored");
        MyJniHelper.fnFirebaseRealTimeDBUpdateJNI("user-2", "updated");
        read("user-2");
        // A missing id reads as false and empty; an update replaces the written value.
        assertEquals(Arrays.asList("fnFirebaseRealTimeDBGetDataJNI false ", "fnFirebaseRealTimeDBGetDataJNI true updated"), Natives.calls);
    }
}
