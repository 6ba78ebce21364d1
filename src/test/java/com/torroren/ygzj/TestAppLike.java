/*
 * Runs each time Robolectric creates the application, before the app's own onCreate, and resets
 * statics in libraries and app classes by reflection so no state carries over from one test to the
 * next.
 */
package com.torroren.ygzj;

import java.lang.reflect.Field;

/**
 * The application as Robolectric starts it for each test (it takes Test + the manifest's
 * application class). Statics outlive a test: ButterKnife and CommonUtil drop clicks that come
 * soon after the last one, the loading dialog may belong to the previous test's screen, and
 * EventBus still holds the screens of earlier tests.
 */
public class TestAppLike extends AppLike {

    @Override
    public void onCreate() {
        resetStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        resetStatic("com.torroren.ygzj.widgets.LoadingDialog", "dialog", null);
        resetStatic("com.torroren.ygzj.util.CommonUtil", "lastClickTime", 0L);
        // With defaultInstance null, EventBus.getDefault builds a new bus the next time it is
        // called, without subscribers from earlier tests.
        resetStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        super.onCreate();
    }

    private static void resetStatic(String type, String field, Object value) {
        try {
            Field f = Class.forName(type).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed class or field makes the application start fail at once rather than keep
            // stale state.
            throw new IllegalStateException(e);
        }
    }
}
