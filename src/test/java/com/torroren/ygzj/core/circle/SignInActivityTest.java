/*
 * Tests posting a check-in from the circle tab's 打卡 button: a full post with a shop, two photos
 * and text, checked against the server's uploads and the My check-ins list; the refusal of a post
 * missing its shop or photo; and the login prompt for a logged-out user. Helpers act as the
 * screens the sign-in screen starts: the shop list answers with a shop parsed from JSON, and the
 * photo selector answers with the paths of small JPEGs written to the cache directory.
 */
package com.torroren.ygzj.core.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.hishop.entity.ItemHiShopBean;
import com.torroren.ygzj.core.user.MySignInActivity;
import com.torroren.ygzj.core.user.entity.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;
import backend.Backends;
import backend.Uploads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backends.start();
        Backends.login(server, "1001");
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the circle's 打卡 button, a shop and two photos are posted; My check-ins shows it and deletes it. */
    @Test
    public void postsCheckInThenDeletesItInMyCheckIns() throws Exception {
        SignInActivity signIn = openSignIn();
        pickShop(signIn);
        File a = image(signIn, "a.jpg");
        pickPhotos(signIn, a, image(signIn, "b.jpg"));
        ((TextView) signIn.findViewById(R.id.sign_content)).setText("书店打卡");

        signIn.findViewById(R.id.tv_sign_in).performClick();

        // Finishing marks a completed post, and polling covers the upload and the post request.
        assertTrue(Screens.idleUntil(signIn::isFinishing));
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        // The uploaded a.jpg must equal the file on disk byte for byte.
        assertArrayEquals(Files.readAllBytes(a.toPath()), Uploads.named(server, "a.jpg"));

        // Opened directly; with the new post it lists two entries, and the new one comes first.
        Activity mine = Screens.open(new Intent(signIn, MySignInActivity.class));
        RecyclerView list = mine.findViewById(R.id.rv_sign_in);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        View first = list.getChildAt(0);
        assertEquals("书店打卡", ((TextView) first.findViewById(R.id.item_sign_content)).getText().toString());
        assertEquals("金桥书店", ((TextView) first.findViewById(R.id.item_sign_location)).getText().toString());
        // The second picture slot is visible, so both photos were kept.
        assertEquals(View.VISIBLE, ((ViewGroup) first.findViewById(R.id.l_pictures)).getChildAt(1).getVisibility());

        first.findViewById(R.id.item_sign_to_delete).performClick();
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The post needs a shop, then a photo; the button's checks say which is missing. */
    @Test
    public void missingShopOrPhotoIsRefused() throws Exception {
        SignInActivity signIn = openSignIn();
        View post = signIn.findViewById(R.id.tv_sign_in);

        // With no shop picked, the first check refuses at once and nothing is sent.
        post.performClick();
        assertEquals("请选择打卡位置", ShadowToast.getTextOfLatestToast());

        // Idling runs what the click and the shop result posted, so the second click finds the
        // shop in place.
        shadowOf(getMainLooper()).idle();
        pickShop(signIn);
        shadowOf(getMainLooper()).idle();
        post.performClick();
        assertEquals("请配张美图", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
    }

    /** The 打卡 button asks a logged-out user to log in first. */
    @Test
    public void signInButtonNeedsLogin() {
        // An empty UserBean replaces the login that setUp made.
        AppLike.setLoginBean(new UserBean());
        MainActivity main = circleTab();

        main.findViewById(R.id.to_sign_in).performClick();

        assertEquals("com.torroren.ygzj.core.guide.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity circleTab() {
        // Child 2 of main_tabs is the circle tab; idle runs what the click posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static SignInActivity openSignIn() throws Exception {
        MainActivity main = circleTab();
        main.findViewById(R.id.to_sign_in).performClick();
        // The cast holds only if 打卡 starts SignInActivity.
        return (SignInActivity) Screens.open(Screens.nextStarted(main));
    }

    /** The shop list (HiShopListActivity) answers with the picked shop. */
    private static void pickShop(SignInActivity signIn) {
        signIn.findViewById(R.id.to_sign_shop).performClick();
        Intent pick = Screens.nextStarted(signIn);
        // Only id and merchantName are set; the name is what My check-ins later shows as the
        // location.
        ItemHiShopBean shop = new Gson().fromJson("{\"id\":\"m-2\",\"merchantName\":\"金桥书店\"}", ItemHiShopBean.class);
        // The shop comes back with result code 101 in the Data extra, matched to the request by
        // the started intent.
        shadowOf(signIn).receiveResult(pick, 101, new Intent().putExtra("Data", shop));
    }

    /** 从相册选择图片: the selector answers with the files' paths, which are compressed and counted. */
    private static void pickPhotos(SignInActivity signIn, File... files) {
        GridView grid = signIn.findViewById(R.id.sign_photo);
        // The first grid cell, built through the adapter, holds the upload icon, and clicking it
        // opens a dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.upload_icon).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Item 1 of the list, which is the sheet's second child, starts the photo selector.
        shadowOf((ListView) sheet.getChildAt(1)).performItemClick(1);
        Intent selector = Screens.nextStarted(signIn);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        shadowOf(signIn).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        TextView count = signIn.findViewById(R.id.count_sign_photo);
        // For two files the counter reads "2/6" once the photos are processed, which marks the end
        // of compression.
        assertTrue(Screens.idleUntil(() -> count.getText().toString().equals(files.length + "/6")));
    }

    private static File image(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 bitmap saved as JPEG at quality 80 makes a small but real image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }
}
