/*
 * Registers the test itself on the default EventBus as a subscriber to String events, then
 * delivers a cancelled and then a paid PayResp to WXPayEntryActivity through WeChatApp. payAnswer
 * also asserts that the activity is finishing after each answer. The test checks the toast for the
 * cancel and the events heard for the payment.
 */
package com.torroren.ygzj.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /** What a pay screen hears. */
    public final List<String> heard = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        // EventBus delivers on the posting thread by default, so the list is filled before
        // payAnswer returns.
        heard.add(event);
    }

    private void payAnswer(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        assertTrue(WeChatApp.answer(resp, WXPayEntryActivity.class).isFinishing());
    }

    /** Only a paid answer from WeChat tells the pay screens; a cancelled one says so. */
    @Test
    public void paidAnswerTellsThePayScreens() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // The cancel comes first, so the final check on heard also proves that the cancelled
            // answer posted nothing.
            payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
            assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
            payAnswer(BaseResp.ErrCode.ERR_OK);
            assertEquals("[WX_PAY_SUCCEED]", heard.toString());
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus even after a
            // failed assertion.
            EventBus.getDefault().unregister(this);
        }
    }
}
