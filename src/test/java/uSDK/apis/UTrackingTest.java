/*
 * Checks that UTracking forwards payment, login and register reports in order and gives a device
 * id.
 */
package uSDK.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.util.Arrays;

import uSDK.PluginTest;
import uSDK.apis.tracking.UTracking;

public class UTrackingTest extends PluginTest {

    @Test
    public void reportsPaymentLoginAndRegisterAndGivesTheDeviceId() {
        UTracking.setPayment("o1", "u1", "wechat", "6.5");
        UTracking.setUserLogin("u1");
        UTracking.setUserRegister("u1");
        // subList(2, 5) skips the start-up setDebugMode and init entries. The price "6.5" arrives
        // as a float.
        assertEquals(Arrays.asList("setPayment o1 u1 wechat 6.5", "setLoginSuccessBusiness u1",
                "setRegisterWithAccountID u1"), logs("Tracking").subList(2, 5));
        assertNotNull(UTracking.GetDeviceID());
    }
}
