/*
 * Tests CarouselSmoothScroller against a CarouselLayoutManager whose state is set by hand, so each
 * expected answer follows from two numbers: items 100 wide and a horizontal scroll offset of 50.
 * Before that state exists, the scroller gives no scroll vector.
 */
package app.carousel;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.carousel.CarouselLayoutManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselSmoothScrollerTest {
    final Context context = RuntimeEnvironment.getApplication();
    final CarouselLayoutManager manager = new CarouselLayoutManager();
    final CarouselSmoothScroller scroller = new CarouselSmoothScroller(manager, context);

    /**
     * Sets what a layout pass would produce: one default keyline state with 100-wide items and a
     * current offset of 50.
     */
    void laidOut() {
        manager.keylineStateList = new CarouselLayoutManager.KeylineStateList();
        manager.keylineStateList.defaultState = new CarouselLayoutManager.KeylineState();
        manager.keylineStateList.defaultState.itemWidth = 100;
        manager.horizontalScrollOffset = 50;
    }

    @Test public void vectorTowardsPosition() {
        assertNull(scroller.computeScrollVectorForPosition(3)); // no state before layout
        laidOut();
        PointF vector = scroller.computeScrollVectorForPosition(3);
        // 250 matches 3 × 100 − 50, the distance from the current offset to the start of item 3; y
        // stays 0.
        assertEquals(250f, vector.x, 0f);
        assertEquals(0f, vector.y, 0f);
    }

    @Test public void distanceBringingViewToFocus() {
        // A plain vertical list laid out at 1000 × 1000 with five 100 × 100 items supplies real
        // child views for the scroller to measure.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(context);
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 5; }
        });
        // Measure and layout have to run first; before them the list has no children and
        // getChildAt(2) is null.
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        laidOut();
        // −150 matches −(2 × 100 − 50): item 2's start less the 50 already scrolled, with the sign
        // flipped.
        assertEquals(-150, scroller.calculateDxToMakeVisible(list.getChildAt(2), LinearSmoothScroller.SNAP_TO_ANY));
    }
}
