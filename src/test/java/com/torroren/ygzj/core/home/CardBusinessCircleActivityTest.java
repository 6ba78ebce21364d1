/*
 * A Robolectric test for choosing business circles. Ticking the second circle and pressing back
 * must finish with a result whose selectBCircles extra is the list of ticked grid positions, here
 * [1]. The result must also survive being written to a Parcel.
 */
package com.torroren.ygzj.core.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.torroren.ygzj.R;
import com.torroren.ygzj.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardBusinessCircleActivityTest {

    /** Ticked circles go back as their grid positions, in a result the system can write. */
    @Test
    public void tickedCirclesReturnAsPositions() throws Exception {
        Activity circles = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CardBusinessCircleActivity.class));
        RecyclerView grid = circles.findViewById(R.id.rv_business_circle);
        ((CompoundButton) grid.getChildAt(1).findViewById(R.id.item_want_goodsName)).setChecked(true);
        // Back press alone returns the selection. Since row 1 was ticked above, the expected list
        // is [1].
        circles.onBackPressed();

        Intent result = shadowOf(circles).getResultIntent();
        // Writing to a Parcel throws if an extra cannot be serialized, so this line proves the
        // list can be handed back between processes.
        result.writeToParcel(Parcel.obtain(), 0); // as the system does to hand a result back
        assertEquals(Collections.singletonList(1), result.getSerializableExtra("selectBCircles"));
    }
}
