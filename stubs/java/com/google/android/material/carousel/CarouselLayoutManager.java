// Stand-in for Material's CarouselLayoutManager (no aapt-compatible Material has it).
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

/** Carousel layout manager with only what CarouselSmoothScroller reads: its state u and scroll offset p. */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    /** Layout state: a is the width of one item. */
    public static final class State {
        public int a;
    }

    /** The state, or null before layout. */
    public State u;
    /** Current horizontal scroll offset. */
    public int p;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** The scroll offset that brings position to the focus: position item widths. */
    public int G0(int itemWidth, int position) {
        return position * itemWidth;
    }
}
