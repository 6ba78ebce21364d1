/*
 * Robolectric tests of the profile screen reached from the Mine tab. One test picks a gallery
 * photo, changes nickname, sex and age group, saves, and checks the stored member record. The
 * other takes a camera photo, rebuilds the screen before the camera's result comes back, and still
 * expects the upload to happen. Both find the photo-source list inside the dialog the head row
 * opens; item 1 is the gallery and item 0 the camera.
 */
package com.torroren.ygzj.core.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.entity.Menu;
import com.torroren.ygzj.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDataActivityTest extends MineTest {

    /**
     * Searches depth-first, children before the view itself, and returns the first ListView it
     * meets, or null if there is none. A ListView's own children are its rows, so the ListView
     * itself is what comes back.
     */
    private static ListView listIn(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return (ListView) found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /** A new avatar from the gallery, nickname, sex and age saved to the profile. */
    @Test
    public void profileIsSaved() throws Exception {
        Activity screen = openFrom(Menu.修改资料);
        assertEquals("悦悦", text(screen.findViewById(R.id.user_nickname)));
        assertEquals("女", text(screen.findViewById(R.id.user_sex)));

        // A real 64×64 PNG is written, so the upload has an actual image file to read.
        File photo = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        tap(screen.findViewById(R.id.ll_user_head));
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        // The picker's answer is sent back as the result of the intent the screen started, with
        // the chosen paths under select_result.
        shadowOf(screen).receiveResult(Screens.nextStarted(screen), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // The uploads list exists on the backend only once the app has sent the image.
        assertTrue(Screens.idleUntil(() -> stored("uploads") != null));

        type(screen, R.id.user_nickname, "悦悦新名");
        tap(screen.findViewById(R.id.user_sex));
        tap(screen.findViewById(R.id.tv_male));
        // The sixth age item is the one saved as 90后.
        child(screen.findViewById(R.id.rv_age_sort), 5, R.id.item_ages).performClick();
        tap(screen.findViewById(R.id.user_data_save));
        assertTrue(toasted("保存成功！"));
        JsonObject member = stored("members").get(0).getAsJsonObject();
        assertEquals("悦悦新名", member.get("nickName").getAsString());
        // Choosing tv_male is stored as gender 1.
        assertEquals(1, member.get("gender").getAsInt());
        assertEquals("90后", member.get("ageGroup").getAsString());
        // The profile's head image is the URL the backend gave back for the upload.
        assertEquals(stored("uploads").get(0).getAsJsonObject().get("url"), member.get("headImg"));
        assertTrue(screen.isFinishing());
    }

    /** The screen is recreated while the camera is in front: the photo it returns is still uploaded. */
    @Test
    public void cameraPhotoIsUploadedAfterTheScreenIsRecreated() throws Exception {
        // Built through a controller, from the intent the menu tap starts, so the screen can be
        // recreated below.
        ActivityController<UserDataActivity> screen = Robolectric.buildActivity(UserDataActivity.class, click(mineTab(), Menu.修改资料)).setup();
        tap(screen.get().findViewById(R.id.ll_user_head));
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        // The camera intent carries the file URI where the photo should be written.
        Uri output = Screens.nextStarted(screen.get()).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera would have written it: the JPG directory, under the
        // URI's last path segment.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtil.JPG_DIR, output.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Rebuilds the screen while the camera would be in front, before the result arrives.
        screen.recreate();
        // Request code 103 is delivered to the new instance with no data, so the upload has to
        // find the photo path without the old instance.
        shadowOf(screen.get()).callOnActivityResult(103, Activity.RESULT_OK, null);
        assertTrue(Screens.idleUntil(() -> stored("uploads") != null));
    }
}
