package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

// Smooth scroller whose targets are horizontal offsets computed by the carousel layout manager
public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // Null when the layout manager has no state yet; otherwise the x distance from the current
        // offset to the target, with y always 0.
        return layoutManager.keylineStateList == null
                ? null
                : new PointF(layoutManager.getScrollOffsetForPosition(layoutManager.keylineStateList.defaultState, targetPosition) - layoutManager.horizontalScrollOffset, 0.0F);
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snapPref) {
        // Throws if keylineStateList is null, unlike computeScrollVectorForPosition(), so this
        // assumes the layout is already set.
        float ctr = layoutManager.getScrollOffsetForPosition(layoutManager.keylineStateList.defaultState, layoutManager.getPosition(view));
        // Returns current offset minus target offset, the reverse sign of computeScrollVectorForPosition().
        return (int) ((float) layoutManager.horizontalScrollOffset - ctr);
    }

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }
}
