/*
 * Tests MainActivity's Home tab against the local backend server. It covers the feed and its
 * banners, picking and switching the business circle, recreating the activity, and scanned codes
 * that open pay or claim a parking coupon. Statics left by earlier tests (ButterKnife's click
 * pause and the loading dialog) are reset by reflection before each test, and the looper is run
 * and the dialog closed after it. Screens started for a result are answered by hand through
 * shadowOf(main).receiveResult.
 */
package com.torroren.ygzj.core.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Backends;

import com.github.library.BaseQuickAdapter;
import com.google.zxing.client.android.CaptureActivity2;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.MainActivity;
import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.park.ParkActivity;
import com.torroren.ygzj.core.service.WebViewActivity;
import com.torroren.ygzj.core.user.parkticket.MyParkTicketActivity;
import com.torroren.ygzj.widgets.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {
    /**
     * The id the 张江 circle carries in the seeded data; switching stores it as the current circle.
     */
    private static final String ZHANGJIANG = "1134383335056830631";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Runs before the backend starts, so a paused ButterKnife or a dialog tied to a dead
        // window from another test cannot block this one.
        clearStatics();
        backend = Backends.start();
        Screens.grantPermissions();
    }

    @After
    public void tearDown() {
        // lets ButterKnife take clicks again and closes the shared loading dialog before the next test
        shadowOf(getMainLooper()).idle();
        LoadingDialog.dismiss();
        backend.stop();
    }

    /**
     * What an earlier test may leave in statics: ButterKnife's pause after a tap (it ends on that
     * test's main looper) and the loading dialog of a window that is gone.
     */
    public static void clearStatics() throws ReflectiveOperationException {
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        set(LoadingDialog.class, "dialog", null);
    }

    /**
     * Writes a static field by reflection, which is why the target passed to field.set is null.
     */
    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** MainActivity as it opens with a circle known: on its Home tab. */
    public static ActivityController<MainActivity> openHome() {
        // setup runs the full start-up to resumed and visible, so the feed starts loading at once.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static int banners(Activity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Returns 0 while the pager is not inflated, so idleUntil can poll it before the feed
        // arrives.
        return pager == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void feedShowsTheCircleAndAdvertsOpenTheirScreens() {
        MainActivity main = openHome().get();
        // Four banners is the default circle's seeded feed; after switching to 张江, the switch test
        // expects 2.
        assertTrue(Screens.idleUntil(() -> banners(main) == 4));
        assertEquals("金桥商圈", ((TextView) main.findViewById(R.id.home_merchantName)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.home_notice2)).getText().toString().contains("·"));
        assertEquals(3 + 1, ((RecyclerView) main.findViewById(R.id.rv_recommend_goods)).getAdapter().getItemCount());
        assertTrue(Screens.idleUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_activity)).getAdapter().getItemCount() == 2));

        ViewPager pager = main.findViewById(R.id.viewPager);
        // Banner 0 is a web advert that opens WebViewActivity with its url, and banner 1 opens
        // ParkActivity.
        pager.getChildAt(0).performClick();
        Intent web = Screens.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/spring", web.getStringExtra("url"));
        pager.getChildAt(1).performClick();
        assertEquals(ParkActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void skippingTheFirstCircleChoiceLeavesTheFeedAskingForOne() {
        // An empty circle id makes MainActivity ask for a circle first.
        AppLike.merchantDistrictId = "";
        MainActivity main = openHome().get();
        Intent circles = shadowOf(main).getNextStartedActivity();
        assertEquals(SwitchBusinessCircleActivity.class.getName(), circles.getComponent().getClassName());
        // Cancelling leaves the id empty, and the feed then reports that the circle id must not be
        // empty.
        shadowOf(main).receiveResult(circles, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.idleUntil(() -> "商圈ID不能为空".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void switchingTheCircleReloadsTheFeed() throws Exception {
        ActivityController<MainActivity> controller = openHome();
        MainActivity main = controller.get();
        assertTrue(Screens.idleUntil(() -> banners(main) == 4));
        main.findViewById(R.id.home_merchantName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Main is paused while the circle screen is in front, and the resume below is what brings
        // the reload.
        controller.pause();

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2050);
        here.setLongitude(121.5900);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The circle screen gets a last known network position, 31.2050 and 121.5900, before it
        // opens.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Activity circles = Screens.open(started.intent);
        RecyclerView list = circles.findViewById(R.id.rv_Bcircle);
        assertTrue(Screens.idleUntil(() -> list.getChildCount() == 3));
        assertEquals("张江商圈", ((TextView) list.getChildAt(0).findViewById(R.id.item_Bcircle_name)).getText().toString());
        list.getChildAt(0).performClick();
        // Picking a row finishes the circle screen with result code 106, which is then handed to
        // main.
        assertEquals(106, shadowOf(circles).getResultCode());

        // The result is delivered by hand, then resume makes main reload; 2 banners is the 张江
        // feed.
        shadowOf(main).receiveResult(started.intent, 106, shadowOf(circles).getResultIntent());
        controller.resume();
        assertTrue(Screens.idleUntil(() -> banners(main) == 2));
        // Both the current circle id and the saved last circle change.
        assertEquals(ZHANGJIANG, AppLike.merchantDistrictId);
        assertEquals(ZHANGJIANG, AppLike.getUserLastCircle().getId());
        assertEquals("张江商圈", ((TextView) main.findViewById(R.id.home_merchantName)).getText().toString());
    }

    @Test
    public void recreatedMainShowsOneTab() {
        ActivityController<MainActivity> controller = openHome();
        assertTrue(Screens.idleUntil(() -> banners(controller.get()) == 4));
        // recreate destroys and rebuilds main, as on a configuration change.
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(Screens.idleUntil(() -> banners(main) == 4));
        // Exactly one visible fragment may sit in main_content; a count above 1 means a restored
        // tab and a new one both show.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab.getId() == R.id.main_content && !tab.isHidden()).count());
    }

    @Test
    public void scannedCodesOpenPayOrClaimACoupon() {
        // Logged in as member 1001, whose parking tickets and coupons are counted below.
        Backends.login(backend, "1001");
        MainActivity main = openHome().get();
        assertTrue(Screens.idleUntil(() -> banners(main) == 4));

        scan(main, "https://pay.example/m/QR2001");
        Intent pay = Screens.nextStarted(main);
        assertEquals(ScanPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay code is the last path segment of the scanned link, QR2001.
        assertEquals("QR2001", pay.getStringExtra("encode"));

        scan(main, "parkCoupon&qr-88");
        assertTrue(Screens.idleUntil(() -> "扫码领券成功，请到我的停车券查看".equals(ShadowToast.getTextOfLatestToast())));
        // MyParkTicketActivity is built on its own to read the list back from the server after the
        // claim.
        View tickets = Robolectric.buildActivity(MyParkTicketActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(Screens.idleUntil(() -> { // 2 tickets, 2 seeded coupons and the scanned one
            RecyclerView list = tickets.findViewById(R.id.rv_parket);
            return list != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5;
        }));
        scan(main, "parkCoupon&qr-99");
        // A second code, qr-99, is refused with the invalid-code toast.
        assertTrue(Screens.idleUntil(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static void scan(MainActivity main, String code) {
        main.findViewById(R.id.home_scan).performClick();
        // The scanner is never opened; its result goes straight to main, with the code under
        // CaptureIsbn.
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity2.class.getName(), scanner.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("CaptureIsbn", code));
    }
}
