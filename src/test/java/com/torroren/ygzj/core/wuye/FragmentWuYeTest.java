/*
 * Opens the 物业 tab while a BackendServer from Backends.start() is running, taps the row holding
 * the 物业费 label, and checks the text of the latest toast.
 */
package com.torroren.ygzj.core.wuye;

import com.torroren.ygzj.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Backends;

import static com.torroren.ygzj.core.service.Steps.*;
import static org.junit.Assert.assertEquals;

/** The 物业 tab; every item waits for the owner's certification. */
@RunWith(RobolectricTestRunner.class)
public class FragmentWuYeTest {

    @Test
    public void itemsOpenAfterOwnerCertification() {
        // The server is stopped in finally, so it is shut down even when the tab lookup or the
        // assertion fails.
        BackendServer backend = Backends.start();
        try {
            MainActivity main = tab("物业");
            // The parent of the found label view is tapped, not the label itself.
            tap((android.view.View) find(root(main), "物业费").getParent());
            assertEquals("业主认证审核通过后开放", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }
}
