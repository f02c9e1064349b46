/*
 * Shows the signed-in user's deposit, withdraw and transfer records. onCreate binds the list and
 * empty views, reads the stored e-mail into phone, attaches a HistoryAdapter over historyItems and
 * queues one HistoryRequest on the shared queue. The request and its HistoryListener are both
 * given this activity, which is how they reach phone, the list, the adapter and emptyView.
 */
package com.bravofen.chokka;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import app.contest.HistoryAdapter;
import app.contest.HistoryErrorListener;
import app.contest.HistoryItem;
import app.contest.HistoryListener;
import app.contest.HistoryRequest;

/**
 * Lists the user's deposit, withdraw and transfer records (History.php), or an empty view when
 * there are none.
 */
public class HistoryActivity extends AppCompatActivity {
    public RecyclerView historyView;
    public LinearLayout emptyView;
    public HistoryItem historyItem;
    /**
     * Created with the activity, so it already exists when onCreate hands it to the adapter.
     */
    public ArrayList<HistoryItem> historyItems = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        historyView = findViewById(R.id.historyre);
        emptyView = findViewById(R.id.empty);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The stored (encrypted) e-mail; HistoryRequest sends it decoded as "Phone".
        phone = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
        historyView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(historyItems);
        historyView.setAdapter(historyAdapter);
        // Volley calls HistoryListener on the main thread, only after onCreate has returned, so
        // the adapter is attached by the time the reply is handled.
        AppRequestQueue.get(this).add(new HistoryRequest(this, new HistoryListener(this), new HistoryErrorListener()));
    }
}
