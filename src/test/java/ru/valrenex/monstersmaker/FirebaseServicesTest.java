/*
 * Checks the two Firebase services under Robolectric. A token refresh on the instance-id service
 * must log "subscribed to news" under the FirebaseMessaging tag, and the messaging service must
 * build and start.
 */
package ru.valrenex.monstersmaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    @Test
    public void tokenRefreshSubscribesToNewsAndTheMessagingServiceStarts() {
        Robolectric.setupService(GameInstanceIdService.class).onTokenRefresh();
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.equals("subscribed to news")));
        assertNotNull(Robolectric.setupService(GameMessagingService.class));
    }
}
