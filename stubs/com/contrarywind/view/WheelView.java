/*
 * Stand-in for the wheel picker library of com.contrarywind, which no registry here serves: a
 * small working replacement written from this app's calls. It draws the adapter's items in a
 * column, the centre one in the centre colour with the label beside it, scrolls by touch (a tap
 * on an item scrolls to it), settles on the nearest item and reports it to the
 * OnItemSelectedListener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int itemsVisibleCount = 5;
    private String label;
    private int textColorCenter = 0xFF2A2A2A;
    private int currentItem;
    /** How far the items are dragged from their resting place, in px; down is positive. */
    private float offset;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    /**
     * Shows the item at index in the centre without telling the listener.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private float getItemHeight() {
        return getHeight() / (float) itemsVisibleCount;
    }

    /**
     * The adapter index of position, which may lie outside the items; -1 where nothing is shown.
     */
    private int toIndex(int position) {
        int count = adapter.getItemsCount();
        if (cyclic) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0 || getHeight() == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centreY = getHeight() / 2f;
        float gap = itemHeight / 8;
        // The items and the label beside them are centred together.
        float centreX = (getWidth() - (label == null ? 0 : paint.measureText(label) + gap)) / 2f;
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        int first = currentItem - Math.round(offset / itemHeight) - itemsVisibleCount / 2 - 1;
        for (int position = first; position <= first + itemsVisibleCount + 2; position++) {
            int index = toIndex(position);
            if (index < 0) {
                continue;
            }
            float y = centreY + (position - currentItem) * itemHeight + offset;
            String text = String.valueOf(adapter.getItem(index));
            boolean centre = Math.abs(y - centreY) < itemHeight / 2;
            paint.setColor(centre ? textColorCenter : TEXT_COLOR_OUT);
            float textWidth = paint.measureText(text);
            canvas.drawText(text, centreX - textWidth / 2, y + textOffset, paint);
            if (centre && label != null) {
                canvas.drawText(label, centreX + textWidth / 2 + gap, y + textOffset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = dragged || Math.abs(event.getY() - downY) > touchSlop;
                if (dragged) {
                    offset = event.getY() - downY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap brings the tapped item to the centre.
                    offset = getHeight() / 2f - event.getY();
                }
                settle();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        int count = adapter.getItemsCount();
        int position = currentItem - Math.round(offset / getItemHeight());
        offset = 0;
        currentItem = cyclic ? toIndex(position) : Math.max(0, Math.min(count - 1, position));
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }
}
