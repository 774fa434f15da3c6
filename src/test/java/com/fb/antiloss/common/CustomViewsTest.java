/*
 * Drives SwipeListView with synthetic drags over one SwipeLostAdapter row and checks the row's
 * scroll offset. Drives WiperSwitch with a tap and direct calls and checks what the listener
 * reports.
 */
package com.fb.antiloss.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fb.antiloss.adapter.SwipeLostAdapter;
import com.fb.antiloss.model.LostRecord;
import com.fb.antiloss.view.SwipeListView;
import com.fb.antiloss.view.WiperSwitch;
import com.fb.antiloss.view.WiperSwitchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    @Test
    public void rowSlidesOpenOnLongDragAndBackOnShortDragOrClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeListView list = new SwipeListView(activity, null);
        LostRecord record = new LostRecord();
        record.setDeviceAddress("00:11:22:33:44:55");
        // One row is enough, and the adapter gets the same width the list scrolls rows by.
        list.setAdapter(new SwipeLostAdapter(activity, Collections.singletonList(record),
                list.getRightViewWidth(), null));
        activity.setContentView(list);
        // Lets the list lay out, so the row exists as child 0.
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(0);
        int width = list.getRightViewWidth();

        // A 200 px drag passes touchSlop and half the width and is clamped, so the row ends fully
        // open.
        drag(list, row, 200);
        assertEquals(width, row.getScrollX());
        list.closeItem(row, width);
        assertEquals(0, row.getScrollX());

        drag(list, row, 200);
        // hideRightView closes the row the same way as closeItem.
        list.hideRightView(row, width);
        assertEquals(0, row.getScrollX());

        // A third of the width is 50 px with the default 150. That is under the 75 px snap point,
        // so the row closes again.
        drag(list, row, width / 3);
        assertEquals(0, row.getScrollX());
    }

    private static void drag(View list, View row, int dx) {
        long time = SystemClock.uptimeMillis();
        // The touch starts 10 px inside the row's right edge at its vertical middle. y never
        // changes, so every move is purely sideways.
        float x = row.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        // The events are down, a half-way move, a full move and a lift at the final point. The
        // first move crosses touchSlop and the second reaches the full distance.
        float[] xs = { x, x - dx / 2, x - dx, x - dx };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            // The events are 20 ms apart with no meta state, and each one is recycled once
            // dispatched.
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapAndEachChangeAreReportedOnce() {
        // The activity is only built, not set up, which is enough to create the view.
        WiperSwitch wiperSwitch = new WiperSwitch(Robolectric.buildActivity(Activity.class)
                .get(), null);
        final List<Boolean> reported = new ArrayList<Boolean>();
        wiperSwitch.setOnChangedListener(new WiperSwitchListener() {
            public void onChanged(WiperSwitch view, boolean checked) {
                reported.add(checked);
            }
        });
        // The tap reports true, setting true again reports nothing, and setting false reports
        // false.
        wiperSwitch.performClick();
        wiperSwitch.setChecked(true);
        wiperSwitch.setChecked(false);
        assertFalse(wiperSwitch.isChecked());
        // Exactly two reports show that the repeated setChecked(true) was dropped.
        assertEquals(Arrays.asList(true, false), reported);
    }
}
