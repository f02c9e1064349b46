// Stand-in for the image slider library's slide model: one banner image, by URL.
package slider;

/** One slide of the ImageSlider stand-in: the banner image's URL. */
public final class SlideImage {
    public final String url;

    public SlideImage(String url) { this.url = url; }
}
