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
        // offset p to the target, with y always 0.
        return layoutManager.u == null
                ? null
                : new PointF(layoutManager.G0(layoutManager.u.a, targetPosition) - layoutManager.p, 0.0F);
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snapPref) {
        // Throws if u is null, unlike a(), so this assumes the layout is already set.
        float ctr = layoutManager.G0(layoutManager.u.a, layoutManager.getPosition(view));
        // Returns current offset minus target offset, the reverse sign of a().
        return (int) ((float) layoutManager.p - ctr);
    }

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }
}
