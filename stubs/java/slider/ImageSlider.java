// Stand-in for the image slider library's view: fetches and draws no images, shows the current slide's URL.
package slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import callbacks.Callback;

import java.util.ArrayList;
import java.util.List;

/** Slider stand-in: a text line with the current slide's URL, turning by itself; a tap reports the current position. */
public class ImageSlider extends TextView {
    public List<SlideImage> slides = new ArrayList<>();
    public int position;
    public Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showSlide((position + 1) % slides.size());
            handler.postDelayed(this, 3000);
        }
    };

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> { if (callback != null) callback.onItemSelected(position); });
    }

    /** Sets the slides, shows the first and turns to the next every 3 s, wrapping round after the last. */
    public void setImageList(List<SlideImage> list) {
        slides = list;
        showSlide(0);
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, 3000);
    }

    public void setItemClickListener(Callback c) { callback = c; }

    /** Moves to the slide at index i. */
    public void showSlide(int i) {
        position = i;
        setText(i < slides.size() ? slides.get(i).url : "");
    }
}
