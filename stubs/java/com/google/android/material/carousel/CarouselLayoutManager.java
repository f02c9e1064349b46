// Stand-in for Material's CarouselLayoutManager (no aapt-compatible Material has it).
package com.google.android.material.carousel;

import androidx.recyclerview.widget.RecyclerView;

/** Carousel layout manager with only what CarouselSmoothScroller reads: its keyline states and scroll offset. */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    /** One arrangement of the items: here only the width of one item. */
    public static final class KeylineState {
        public int itemWidth;
    }

    /** The keyline states; CarouselSmoothScroller reads the default one. */
    public static final class KeylineStateList {
        public KeylineState defaultState;
    }

    /** The keyline states, or null before layout. */
    public KeylineStateList keylineStateList;
    /** Current horizontal scroll offset. */
    public int horizontalScrollOffset;

    /**
     * Lays out no children, unlike Material's manager, which places items along its keylines.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** The scroll offset that brings position to the focus: position item widths. */
    public int getScrollOffsetForPosition(KeylineState keylineState, int position) {
        return position * keylineState.itemWidth;
    }
}
