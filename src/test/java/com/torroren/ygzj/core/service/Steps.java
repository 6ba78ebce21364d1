/*
 * Gives the service and parking tests their shared user actions. tab builds MainActivity and
 * selects a tab by its label. tap clicks a view found by its text and keeps taps spaced apart.
 * follow builds the screen from the intent the previous screen started. settle is called after
 * each action so the backend's answers arrive before the next assertion. All helpers are static
 * and share one piece of state: the time of the last tap.
 */
package com.torroren.ygzj.core.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.library.BaseQuickAdapter;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does in the service and parking tests: open a tab, tap a word, follow to the next screen. */
public final class Steps {

    private Steps() {
    }

    /** MainActivity with the tab of that name shown. */
    public static MainActivity tab(String name) {
        // Permissions are granted before MainActivity is built, so its startup does not stop on a
        // permission request.
        Screens.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        // Every child of the tab group is cast to RadioButton. If no label matches, nothing is
        // clicked and the default tab stays selected.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((RadioButton) tabs.getChildAt(i)).getText().toString().equals(name)) {
                tabs.getChildAt(i).performClick();
            }
        }
        settle();
        return main;
    }

    /** Opens the screen the activity started last, as the host does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws ClassNotFoundException {
        Intent next = Screens.nextStarted(from);
        assertNotNull("nothing started", next);
        // The class is taken from the intent's component by reflection. The cast to T is
        // unchecked, so a caller expecting the wrong type fails only where it uses the result.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        // setup runs the activity through create, start, resume and the rest of its setup steps,
        // with the started intent.
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        settle();
        return screen;
    }

    /** Taps the view with that text (after the double-tap guard's half second). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view \"" + text + "\"", view);
        tap(view);
    }

    /**
     * The time of the last tap, shared by every tap in the JVM, including taps from other test
     * classes. It starts at 0, so the first tap never waits.
     */
    private static long lastTap;

    public static void tap(View view) {
        try {
            // Waits until 550 ms have passed since the last tap. For example, if the last tap was
            // at 1000 and it is now 1200, the sleep is 350 ms. If the time has already passed, the
            // wait is 0.
            Thread.sleep(Math.max(0, lastTap + 550 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            // Puts the interrupt flag back so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
        view.performClick();
        // The time is recorded after the click, so a click's own duration does not shorten the gap
        // before the next tap.
        lastTap = System.currentTimeMillis();
        settle();
    }

    /**
     * A depth-first search that returns the first match in tree order. Buttons match because they
     * are TextViews. Visibility is checked only on the matching view itself, so a visible child of
     * a hidden parent can still be found.
     */
    public static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The activity's own window only. Dialogs have their own windows, which is why confirm looks
     * up the dialog.
     */
    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A button of the dialog shown last. */
    public static void confirm(int button) {
        // Uses the most recently shown dialog, so it must be called right after the tap that
        // opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(button));
    }

    public static String text(Activity activity, int id) {
        return text(root(activity), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a list once the answer is in. */
    public static int rows(Activity activity, int id, int expected) {
        // Waits for the expected size but does not fail if it never arrives. The real size is
        // returned so the caller's assertEquals reports any mismatch.
        RecyclerView list = activity.findViewById(id);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Screens.idleUntil(() -> adapter.getData().size() == expected);
        settle();
        return adapter.getData().size();
    }

    public static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // Scrolling and then settling makes the row get laid out. If it is still not laid out,
        // findViewHolderForAdapterPosition returns null and this line throws.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the backend answer and the screen update. */
    public static void settle() {
        // Keeps Screens.idleUntil running until at least 400 ms of wall time have passed, so
        // asynchronous answers can arrive in between.
        long end = System.currentTimeMillis() + 400;
        Screens.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Taps the photo view, picks "from the gallery" and returns a photo as the gallery does. */
    public static void pickPhoto(Activity screen, View photoView) throws Exception {
        tap(photoView);
        // The source choice is the first ListView in the dialog the tap opened. Its second item is
        // the gallery choice.
        ListView sheet = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 1, 1);
        Intent gallery = Screens.nextStarted(screen);
        // A tiny file of four fixed bytes stands in for the picked photo. Its path is returned
        // under the select_result extra, as the result of the gallery intent.
        File file = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        settle();
    }

    /**
     * Same depth-first search as the text version, but it matches by class and ignores visibility.
     */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
