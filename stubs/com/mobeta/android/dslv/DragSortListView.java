/*
 * Stand-in for the drag-sort list library (com.mobeta.android.dslv, the fork with a delete menu
 * per row), which no registry serves: a small working replacement with only what the app calls.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are moved by dragging their handle (the row view with id drag_handle)
 * and removed with their delete button (the row view with id click_remove), which shows on one
 * row at a time (showDelete / hideDelete). Positions given to the listeners are adapter positions.
 */
public class DragSortListView extends ListView {

    /** Told where a dragged row was dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told which row's delete button was pressed. */
    public interface RemoveListener {
        void remove(int which);
    }

    private final int handleId;
    private final int removeId;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private boolean dragEnabled;
    /** Row whose delete button shows, or INVALID_POSITION. */
    private int deletePosition = INVALID_POSITION;

    /** Row being dragged, or INVALID_POSITION. */
    private int dragFrom = INVALID_POSITION;
    /** Row the dragged one would be dropped at. */
    private int dragTo;
    /** Where in the dragged row the finger holds it. */
    private float grabOffset;
    private int dragHeight;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleId = getResources().getIdentifier("drag_handle", "id", context.getPackageName());
        removeId = getResources().getIdentifier("click_remove", "id", context.getPackageName());
        setChildrenDrawingOrderEnabled(true);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Shows the delete button of the row at position (and hides any other). */
    public void showDelete(int position) {
        deletePosition = position;
        syncDeleteButtons();
    }

    public void hideDelete() {
        deletePosition = INVALID_POSITION;
        syncDeleteButtons();
    }

    public boolean isDeleteShown() {
        return deletePosition != INVALID_POSITION;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // rows just bound or recycled get the right button state; lay them out again if it changed
        if (syncDeleteButtons()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /** Shows the delete button on the delete row only; true if any button changed. */
    private boolean syncDeleteButtons() {
        if (removeId == 0) {
            return false;
        }
        boolean changed = false;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        for (int i = 0; i < getChildCount(); i++) {
            View button = getChildAt(i).findViewById(removeId);
            if (button == null) {
                continue;
            }
            final int position = first + i;
            int visibility = position == deletePosition ? VISIBLE : GONE;
            if (button.getVisibility() != visibility) {
                button.setVisibility(visibility);
                changed = true;
            }
            button.setOnClickListener(visibility != VISIBLE ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        removeListener.remove(position);
                    }
                }
            });
        }
        return changed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                endDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag if (x, y) is on the handle of a row. */
    private boolean startDrag(int x, int y) {
        if (!dragEnabled || handleId == 0 || getAdapter() == null) {
            return false;
        }
        int position = pointToPosition(x, y);
        int item = position - getHeaderViewsCount();
        if (position == INVALID_POSITION || item < 0 || item >= itemCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(handleId);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        Rect area = new Rect();
        handle.getDrawingRect(area);
        offsetDescendantRectToMyCoords(handle, area);
        if (!area.contains(x, y)) {
            return false;
        }
        dragFrom = item;
        dragTo = item;
        grabOffset = y - row.getTop();
        dragHeight = row.getHeight();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Moves the dragged row to follow the finger at y, scrolling near the edges. */
    private void dragTo(float y) {
        int edge = getHeight() / 8;
        if (y < edge) {
            scrollListBy(-Math.max(1, dragHeight / 4));
        } else if (y > getHeight() - edge) {
            scrollListBy(Math.max(1, dragHeight / 4));
        }
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position == INVALID_POSITION) {
            position = y < getHeight() / 2 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        dragTo = Math.max(0, Math.min(itemCount() - 1, position - getHeaderViewsCount()));

        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int item = first + i;
            float shift = 0;
            if (item == dragFrom) {
                shift = y - grabOffset - child.getTop();
            } else if (dragFrom < dragTo && item > dragFrom && item <= dragTo) {
                shift = -dragHeight;
            } else if (dragTo < dragFrom && item >= dragTo && item < dragFrom) {
                shift = dragHeight;
            }
            child.setTranslationY(shift);
            child.setAlpha(item == dragFrom ? 0.7f : 1f);
        }
        invalidate();
    }

    /** Puts the rows back and, on a drop, tells the drop listener. */
    private void endDrag(boolean drop) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(0);
            getChildAt(i).setAlpha(1f);
        }
        int from = dragFrom;
        dragFrom = INVALID_POSITION;
        invalidate();
        if (drop && dropListener != null) {
            dropListener.drop(from, dragTo);
        }
    }

    private int itemCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    /** The dragged row is drawn last, above the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int dragged = dragFrom + getHeaderViewsCount() - getFirstVisiblePosition();
        if (dragFrom == INVALID_POSITION || dragged < 0 || dragged >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return dragged;
        }
        return i >= dragged ? i + 1 : i;
    }
}
