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
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                if (i == 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    this.activity.defaultBannerUrl = jsonObject.getString("Image");
                    this.activity.bannerUrl = jsonObject.getString("Link");
                } else if (i == 1) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    this.activity.newsImageUrl = jsonObject.getString("Image");
                    this.activity.promoUrl = jsonObject.getString("Link");
                } else if (i == 2) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    this.activity.headerImageUrl = jsonObject.getString("Image");
                    this.activity.footerText = jsonObject.getString("Link");
                }
                ArrayList slides = new ArrayList();
                slides.add(new SlideImage(this.activity.defaultBannerUrl));
                slides.add(new SlideImage(this.activity.newsImageUrl));
                slides.add(new SlideImage(this.activity.headerImageUrl));
                this.activity.imageSlider.setImageList(slides);
                this.activity.imageSlider.setItemClickListener(new ListenerHolder(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
