/*
 * Unlike the library's SliderView, which is built on a swipeable pager with a page indicator, this
 * stub neither swipes nor draws an indicator, so pages change only on its timer.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Replacement for the image slider library, which no registry serves: shows the adapter's pages
 * one at a time and moves to the next on a timer while auto cycle is on.
 */
public class SliderView extends FrameLayout {
    private static final long CYCLE_MS = 3000;
    private SliderViewAdapter adapter;
    private int position;
    private boolean infinite, autoCycle;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && (infinite || position + 1 < adapter.getCount())) {
                showPage((position + 1) % adapter.getCount());
            }
            if (autoCycle) {
                postDelayed(this, CYCLE_MS);
            }
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    @SuppressWarnings("unchecked")
    private void showPage(int page) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        position = page;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, page);
        addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startAutoCycle() {
        setAutoCycle(true);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(next);
        if (autoCycle) {
            postDelayed(next, CYCLE_MS);
        }
    }

    public void setInfiniteAdapterEnabled(boolean infinite) {
        this.infinite = infinite;
    }
}
