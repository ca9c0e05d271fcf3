/*
 * At start the activity reports the remote config values 161, 0 and 0; containsAll ignores other
 * start records and their order.
 */
package org.cocos2dx.cpp;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class RemoteConfigTest extends GameTest {
    @Test
    public void startReportsTheShippedDefaults() {
        assertTrue(Natives.calls.containsAll(java.util.Arrays.asList("fnFireBaseRemoteConfigAppVersionJNI 161",
                "fnFireBaseRemoteConfigEmergencyJNI 0", "fnFireBaseRemoteConfigTestDoubleDiaJNI 0")));
    }
}
