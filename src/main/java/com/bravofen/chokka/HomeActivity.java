/*
 * Home screen that queues six independent requests from onCreate, all on the shared
 * AppRequestQueue: user data, player count, banners, notifications, winners and the winning
 * figure. Each listener gets this activity, directly or through a HomeFetchContext, and writes its
 * result into the public fields and views bound here. Views are bound before any reply is handled,
 * because Volley runs listeners on the main thread after onCreate returns. The three buttons only
 * start LodoActivity, WalletActivity or ProfileActivity.
 */
package com.bravofen.chokka;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.BannerResponseListener;
import app.contest.CountErrorListener;
import app.contest.CountRequest;
import app.contest.CountResponseListener;
import app.contest.HomeDataRequest;
import app.contest.LeaderboardAdapter;
import app.contest.NotificationAdapter;
import app.contest.NotificationItem;
import app.contest.NotificationListener;
import app.contest.ToastErrorListener;
import app.contest.UserDataListener;
import app.contest.WinnerEntry;
import app.contest.WinnersResponseListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import slider.ImageSlider;

/**
 * Home screen: user data and balances (with the account sheets), banner slider, notice line and
 * notifications, leaderboard, player count and winning figure; the way to Ludo matches, Wallet and Profile.
 * Its fields are what its request listeners read and write.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * All start null and are set only as replies arrive, so any code reading them has to allow for
     * null until then.
     */
    public String userEmail, email, fullName, referCode, accountStatus, supportLink, downloadLink, addMoneyLink,
            roomIdLink, matchJoinVideoLink, ludoMatchLink, telegramLink, youtubeLink, firstBannerImage, firstBannerLink,
            secondBannerImage, secondBannerLink, thirdBannerImage, thirdBannerLink;
    public ImageSlider imageSlider;
    public TextView maqueLabel, matchJoinView, winningText;
    /**
     * newsAdapter is not created here and stays null until a reply sets it; newsList likewise gets
     * only its layout manager in onCreate.
     */
    public ArrayList<NotificationItem> newsItems = new ArrayList<>();
    public NotificationAdapter newsAdapter;
    public RecyclerView newsList;
    public ArrayList<WinnerEntry> leaderboardItems = new ArrayList<>();
    /**
     * Built at field init over leaderboardItems, so the adapter attached in onCreate shows
     * whatever is put into that list.
     */
    public LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter(leaderboardItems);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The encrypted e-mail LoginActivity stored: the backend finds the user by it
        userEmail = email = getSharedPreferences("Login", MODE_PRIVATE).getString("Email", "No Data");
        imageSlider = findViewById(R.id.slider);
        maqueLabel = findViewById(R.id.notice);
        matchJoinView = findViewById(R.id.joincount);
        winningText = findViewById(R.id.winning);
        newsList = findViewById(R.id.notificationre);
        newsList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView leaderboardList = findViewById(R.id.leaderboardre);
        leaderboardList.setLayoutManager(new LinearLayoutManager(this));
        leaderboardList.setAdapter(leaderboardAdapter);
        findViewById(R.id.ludobtn).setOnClickListener(v -> startActivity(new Intent(this, LodoActivity.class)));
        findViewById(R.id.walletbtn).setOnClickListener(v -> startActivity(new Intent(this, WalletActivity.class)));
        findViewById(R.id.profilebtn).setOnClickListener(v -> startActivity(new Intent(this, ProfileActivity.class)));

        // One queue for every request. Volley runs them on its own threads and calls each listener
        // on the main thread in whatever order the replies come back, so no listener can count on
        // another having run.
        RequestQueue queue = AppRequestQueue.get(this);
        queue.add(new HomeDataRequest(this, new UserDataListener(this), new app.contest.HomeDataErrorListener()));
        queue.add(new CountRequest(new CountResponseListener(this), new CountErrorListener()));
        queue.add(new StringRequest(Request.Method.GET, "https://backend.example/Banner.php",
                new BannerResponseListener(this), new ToastErrorListener(this)));
        queue.add(new StringRequest(Request.Method.GET, "https://backend.example/Notification.php",
                new NotificationListener(this), new ToastErrorListener(this)));
        // A null body makes this a plain GET, and Volley parses the reply into a JSON array before
        // the listener sees it.
        queue.add(new JsonArrayRequest(Request.Method.GET, "https://backend.example/Winners.php", null,
                new WinnersResponseListener(this), new ToastErrorListener(this)));
        // Request and listener share one HomeFetchContext, so both reach this activity through the
        // same object.
        HomeFetchContext fetchContext = new HomeFetchContext(this);
        queue.add(new WinningDataRequest(fetchContext, new WinningResponseListener(fetchContext), new HomeErrorListener()));
    }
}
