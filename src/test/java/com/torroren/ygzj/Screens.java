/*
 * Drives Robolectric's main looper for the app's asynchronous screens. idleUntil is the core:
 * nextStarted and the tests poll a condition while it moves the looper clock forward, so server
 * answers and delayed posts both arrive. open builds an activity from a started intent, and tree
 * turns a view hierarchy into indented text for printing and for contains checks.
 */
package com.torroren.ygzj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: granting the permissions a user grants, waiting on the main
 * looper for answers from the backend, following started activities and printing a screen.
 */
public final class Screens {

    private Screens() {
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow, so the app's permission checks find these
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Runs the main looper (clock included) until the condition holds, for at most 20 s. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, not looper time; each pass idles 100 ms and sleeps 20
        // ms, so about 166 passes fit before it returns false.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // idleFor moves the looper clock forward and runs delayed tasks as well as ready ones;
            // the sleep gives work on other threads time to post back.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait gives up with false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The view of the activity's fragment of that class (a pager's page), or null. */
    public static View fragmentView(Activity screen, Class<? extends Fragment> type) {
        // Only the support fragment manager's top-level fragments are searched, so the screen must
        // be a FragmentActivity or the cast throws.
        for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        return null;
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes that intent from the shadow's queue.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity the intent names, as the host does. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; setup runs create, start, post-create, resume and
        // visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view tree: class, id and text of each view, one a line; gone views without children. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        // Only ids with a non-zero top byte are looked up as resource names, which leaves out ids
        // made by View.generateViewId; if the resources lack the id, the number is printed.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        // Invisible groups still list their children, while gone groups are marked but not
        // entered.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
