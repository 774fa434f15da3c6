/*
 * dispatchTouchEvent starts each gesture on ACTION_DOWN: it records the start point and the
 * touched row, and it closes any other open row. A sideways move then claims the gesture through
 * onInterceptTouchEvent or onTouchEvent, and onTouchEvent scrolls the row's content by the drag
 * distance. A row is open when it is scrolled left by rightViewWidth, and openedItem holds that
 * row between gestures.
 */
package com.fb.antiloss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows hold a left view filling the row and a right view of getRightViewWidth()
 * pixels beyond it. Dragging a row to the left slides it open to show the right view; a drag of
 * less than half that width, or a touch on another row, slides it back.
 */
public class SwipeListView extends ListView {

    /**
     * The number of pixels a row scrolls to be fully open. It also bounds every drag and sets the
     * half-way snap point.
     */
    private int rightViewWidth = 150;
    /**
     * The platform's distance a finger may move before the motion counts as a drag.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * The row under the last ACTION_DOWN, or null when the touch fell outside every row. Every
     * later event of the gesture acts on this row.
     */
    private View touchedItem;
    private View openedItem;
    /**
     * True from the first accepted sideways move until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    /**
     * Scrolls the row back to its start, and forgets it as the open row if it was that row. For
     * any other row only the scroll is reset.
     */
    public void closeItem(View item, int width) {
        item.scrollTo(0, 0);
        if (item == openedItem) {
            openedItem = null;
        }
    }

    /**
     * Closes the row the same way as closeItem.
     */
    public void hideRightView(View item, int width) {
        closeItem(item, width);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the intercept and touch handlers see the event, so the start point and
        // row are already known to them.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition returns an adapter position, while getChildAt counts only visible
            // children, so the first visible position is subtracted.
            int position = pointToPosition((int) downX, (int) downY);
            touchedItem = position == INVALID_POSITION ? null
                    : getChildAt(position - getFirstVisiblePosition());
            // A touch anywhere except the open row closes it. A touch on the open row keeps it
            // open, so a drag can continue from the open state.
            if (openedItem != null && openedItem != touchedItem) {
                closeItem(openedItem, rightViewWidth);
            }
        }
        // Every event still goes through the normal list dispatch, so clicks and scrolling keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming the gesture here sends the remaining moves to this list's onTouchEvent instead
        // of to the row's children.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A move counts only once startSwipe has accepted the gesture. Until then, vertical moves
        // fall through to the list's own scrolling.
        if (action == MotionEvent.ACTION_MOVE && (swiping || startSwipe(ev))) {
            // A drag on the open row starts from its open offset. With width 150, dragging the
            // open row 40 px to the right gives 150 − 40 = 110. Dragging a closed row 200 px to
            // the left gives 200, which is clamped to 150.
            int start = touchedItem == openedItem ? rightViewWidth : 0;
            int x = (int) (start + downX - ev.getX());
            touchedItem.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
            return true;
        }
        if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            swiping = false;
            // On release the row snaps by the half-way point. With the default 150, a scroll of 76
            // or more opens the row and a scroll of 75 or less closes it.
            if (touchedItem.getScrollX() > rightViewWidth / 2) {
                touchedItem.scrollTo(rightViewWidth, 0);
                openedItem = touchedItem;
            } else {
                closeItem(touchedItem, rightViewWidth);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a swipe once the finger has moved sideways more than up or down; the list's own
     * press and scroll handling is cancelled, so the row is not clicked.
     */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A sideways move must exceed touchSlop and be larger than the vertical one. A gesture
        // that is already swiping stays so, and with no row touched a swipe never starts.
        if (swiping || touchedItem == null || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(dy)) {
            return swiping;
        }
        swiping = true;
        // The cancel is built from a copy so the real move event is left untouched. super is
        // called directly so that this class's swipe branch is skipped.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }
}
