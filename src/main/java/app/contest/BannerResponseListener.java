/*
 * Parses the banner reply, a JSON object whose "data" array holds Image/Link pairs, into the home
 * screen's three banner image and link fields, then feeds the images to its image slider. The
 * activity's fields are the shared state: the slide list is built from them, and the slider's
 * click listener receives this listener so it can reach them too.
 */
package app.contest;

import com.android.volley.Response;
import com.bravofen.chokka.HomeActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import slider.SlideImage;

public final class BannerResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public BannerResponseListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        try {
            // A reply that is not JSON or has no "data" array throws JSONException, which is only
            // logged, and the banners stay as they were.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only indexes 0, 1 and 2 are stored, as first, second and third; later entries
                // are not parsed.
                if (i == 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    this.activity.firstBannerImage = jsonObject.getString("Image");
                    this.activity.firstBannerLink = jsonObject.getString("Link");
                } else if (i == 1) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    this.activity.secondBannerImage = jsonObject.getString("Image");
                    this.activity.secondBannerLink = jsonObject.getString("Link");
                } else if (i == 2) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    this.activity.thirdBannerImage = jsonObject.getString("Image");
                    this.activity.thirdBannerLink = jsonObject.getString("Link");
                }
                // The slide list is rebuilt after each entry. With a one-entry array, the second
                // and third slides use whatever image values the activity already held.
                ArrayList slides = new ArrayList();
                slides.add(new SlideImage(this.activity.firstBannerImage));
                slides.add(new SlideImage(this.activity.secondBannerImage));
                slides.add(new SlideImage(this.activity.thirdBannerImage));
                this.activity.imageSlider.setImageList(slides);
                this.activity.imageSlider.setItemClickListener(new ListenerHolder(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
