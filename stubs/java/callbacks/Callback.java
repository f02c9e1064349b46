// Stand-in for the image slider library's item-click callback.
package callbacks;

/** Called by the ImageSlider stand-in with the position of the tapped slide. */
public interface Callback {
    void onItemSelected(int position);
}
