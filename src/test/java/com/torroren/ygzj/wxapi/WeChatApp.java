/*
 * Delivers a WeChat SDK response to an entry activity the way the WeChat app would. The response
 * is written into a Bundle and sent through MMessageActV2. Robolectric records the activity start
 * this causes, and Screens.open then opens that intent. The private constructor leaves only the
 * static helper.
 */
package com.torroren.ygzj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torroren.ygzj.Screens;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** For tests: the WeChat app, which can't be had here, answering the app through the SDK's channel. */
public final class WeChatApp {

    private WeChatApp() {
    }

    /** Starts the app's entry activity with the response, as WeChat does, and returns it. */
    public static Activity answer(BaseResp resp, Class<? extends Activity> entry) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The package and class name aim the SDK's intent at the given entry activity inside this
        // app.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=wx-app-id";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Under Robolectric, a started activity is only recorded and not launched, so the intent
        // is fetched from the application and opened by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Screens.open(intent);
    }
}
