/*
 * Robolectric tests for the first-login guide. A new member logs in by phone and then moves
 * through the head-picture screen, the profile form and the interest picker. The test checks what
 * lands in the backend store and in the logged-in UserBean. A second test starts at the profile
 * form for a member whose gender is on file. A third checks that the head screen does not ask
 * again for permissions after they were denied. The server field and helpers such as tap, type and
 * openNext are inherited from GuideScreens.
 */
package com.torroren.ygzj.core.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.GuideStore;
import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUserHeadActivityTest extends GuideScreens {
    /** After a new member's first login, head picture, profile and interests are set in turn. */
    @Test
    public void firstLoginProfileChain() throws Exception {
        // Screens.open returns a plain Activity, so it is cast to use it as the phone login
        // screen.
        PhoneActivity phone = (PhoneActivity) Screens.open(new Intent(AppLike.appContext, PhoneActivity.class));
        // This number belongs to a member with no head picture yet, which is why login leads to
        // SetUserHeadActivity next.
        enterCode(phone, "13900000003");
        agree(phone);
        tap(phone, R.id.bt_login);

        Activity head = openNext(phone, SetUserHeadActivity.class);
        tap(head, R.id.bt_take_photo);
        // Taking a photo only has to start the camera capture intent. The test never answers it
        // and moves on to picking a file instead.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Screens.nextStarted(head).getAction());
        tap(head, R.id.bt_pick_img);
        Intent pick = Screens.nextStarted(head);
        // A small temporary file with a .jpg name serves as the picked picture, so the screen has
        // a real path to load and upload.
        File picture = File.createTempFile("head", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // The picker result is delivered as the image selector returns it: RESULT_OK with a
        // one-element path list under MultiImageSelector.EXTRA_RESULT.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, picked));
        ImageView shown = head.findViewById(R.id.img_user_header);
        // The picture loads into the view asynchronously, so the test polls until a drawable is
        // set before going on.
        assertTrue(Screens.idleUntil(() -> shown.getDrawable() != null));
        tap(head, R.id.bt_next);

        Activity data = openNext(head, FirstUserDataActivity.class);
        // The upload success toast is checked only once the profile screen has opened. This shows
        // the upload ran when next was tapped.
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        type(data, R.id.user_nickname, "新邻居");
        tap(data, R.id.user_sex_male);
        type(data, R.id.user_address, "金桥");
        RecyclerView ages = data.findViewById(R.id.rv_age_sort);
        // The fourth age entry, index 3, is the one asserted later as the stored age group 80后.
        ages.getChildAt(3).findViewById(R.id.item_ages).performClick();
        tap(data, R.id.user_data_first_save);

        Activity want = openNext(data, UserWantActivity.class);
        RecyclerView goods = want.findViewById(R.id.rv_want_goods);
        // The six interest rows come from the backend. The wait makes sure all of them are laid
        // out before getChildAt picks rows 0 and 2.
        assertTrue(Screens.idleUntil(() -> goods.getChildCount() == 6));
        // Tapping rows 0 and then 2 produces the stored interest 美食,美妆: the chosen names joined by
        // a comma.
        goods.getChildAt(0).findViewById(R.id.item_want_goodsName).performClick();
        goods.getChildAt(2).findViewById(R.id.item_want_goodsName).performClick();
        tap(want, R.id.user_want_submit);

        // The interest screen finishes after a successful submit, so waiting for that means the
        // backend has the data.
        assertTrue(Screens.idleUntil(want::isFinishing));
        JsonObject member = GuideStore.member(server, "13900000003");
        assertEquals("美食,美妆", member.get("interest").getAsString());
        UserBean user = AppLike.getLoginBean();
        assertEquals("新邻居", user.getNickName());
        // The cast to int selects the int overload of assertEquals. Tapping the male button is
        // what yields gender 1.
        assertEquals(1, (int) user.getGender());
        assertEquals("80后", user.getAgeGroup());
        // The head picture address must be one the upload returned, so only the upload prefix is
        // checked, not a fixed name.
        assertTrue(user.getHeadImg().startsWith("https://img.example/upload/"));
    }

    /** A member with a gender on file but no address sees it chosen and keeps it on saving. */
    @Test
    public void genderOnFileIsKept() throws Exception {
        // Removing the address from this seeded member sends login straight to the profile form
        // while the member keeps a gender on file.
        GuideStore.member(server, "13800001002").remove("address");
        PhoneActivity phone = (PhoneActivity) Screens.open(new Intent(AppLike.appContext, PhoneActivity.class));
        enterCode(phone, "13800001002");
        agree(phone);
        tap(phone, R.id.bt_login);

        Activity data = openNext(phone, FirstUserDataActivity.class);
        // Gender 1 on file must show as the male button already selected.
        assertTrue(data.findViewById(R.id.user_sex_male).isSelected());
        type(data, R.id.user_address, "张江");
        tap(data, R.id.user_data_first_save);
        openNext(data, UserWantActivity.class);
        // Saving without touching the gender must leave the stored value at 1.
        assertEquals(1, (int) AppLike.getLoginBean().getGender());
    }

    /** A member who denied the permissions is not asked again on coming back to the screen. */
    @Test
    public void deniedPermissionsAreNotAskedOnEveryReturn() {
        // Only CAMERA is denied, which is enough to send the screen to the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // setup takes the screen through create, start and resume, so the first permission request
        // starts at once.
        ActivityController<SetUserHeadActivity> head = Robolectric.buildActivity(SetUserHeadActivity.class).setup();
        assertEquals(PermissionActivity.class.getName(), shadowOf(head.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming copies a return from the permission screen. No new activity may
        // start then, or a member who denied would be asked on every return.
        head.pause().resume(); // back from the permission screen
        assertNull(shadowOf(head.get()).getNextStartedActivity());
    }
}
