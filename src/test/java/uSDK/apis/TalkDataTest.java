/*
 * Checks TalkData's login and charge reports.
 */
package uSDK.apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

import uSDK.PluginTest;
import uSDK.apis.talkingdata.TalkData;

public class TalkDataTest extends PluginTest {

    @Test
    public void reportsLoginChargeRequestAndSuccess() {
        TalkData.userLogin("u1");
        TalkData.onChargeRequest("o1", "gems", "60", "CNY", "6.00", "wechat");
        TalkData.onChargeSuccess("o1");
        // Entries 0 and 1 are the start-up init and onResume. The numeric strings arrive as
        // doubles, so "6.00" is logged as 6.0.
        assertEquals(Arrays.asList("setProfile u1", "setProfileType u1 WEIXIN",
                "onChargeRequest o1 gems 60.0 CNY 6.0 wechat", "onChargeSuccess o1"), logs("TalkingData").subList(2, 6));
    }

    @Test
    public void nonNumericAmountThrowsBeforeAnythingIsReported() {
        try {
            TalkData.onChargeRequest("o1", "gems", "60", "CNY", "six", "wechat");
            fail();
        } catch (NumberFormatException expected) {
        }
        // Only those two start-up entries remain, because the amount fails to parse before any
        // report is made.
        assertEquals(2, logs("TalkingData").size());
    }
}
