package app.contest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds match rows; every bind also sends a network request for live join data.
 */
public final class MatchAdapter extends RecyclerView.Adapter {

    // Contest items shown in the list
    public List<LudoMatchDetails> matches;

    // Store the application activity context
    public Context context;

    // Holds the decoded "Match_Join_Video" value set by JoinDataListener
    public String matchJoinVideoUrl = "";
    public String joiningReferCode;
    public String referCommission;
    public String newDeposit;

    // Create a view holder for the current match
    public final class MatchViewHolder extends RecyclerView.ViewHolder {

        // Textviews
        public TextView matchName;
        public TextView totalPrize;
        public TextView entryFee;
        public TextView type;
        public TextView map;
        public TextView need;
        public TextView join;
        public TextView spot;
        public TextView time;

        // Buttons
        public Button joinButton;
        public Button roomButton;
        public Button matchInfoButton;

        // Progressbar
        public ProgressBar progressBar;

        // Bind the TextViews with ViewHolder
        public MatchViewHolder(View items) {
            super(items);
            this.matchName = items.findViewById(R.id.matchname);
            this.totalPrize = items.findViewById(R.id.totalprize);
            this.entryFee = items.findViewById(R.id.entryfee);
            this.type = items.findViewById(R.id.type);
            this.map = items.findViewById(R.id.map);
            this.need = items.findViewById(R.id.need);
            this.join = items.findViewById(R.id.join);
            this.spot = items.findViewById(R.id.spot);
            this.time = items.findViewById(R.id.time);

            this.joinButton = items.findViewById(R.id.joinbtn);
            this.roomButton = items.findViewById(R.id.roombtn);
            this.matchInfoButton = items.findViewById(R.id.matchinfo);

            this.progressBar = items.findViewById(R.id.progressbar);

            // Layout
            LinearLayout bgMain = items.findViewById(R.id.main);
        }
    }

    // Link the adapter with the holder
    @Override
    @SuppressLint("ResourceAsColor")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchViewHolder viewHolder = (MatchViewHolder)holder;
        // Throws on a bad position if matches changed without a notify.
        LudoMatchDetails currentMatch = this.matches.get(position);

        viewHolder.matchName.setText(currentMatch.matchName);
        viewHolder.time.setText(currentMatch.time);
        viewHolder.totalPrize.setText(currentMatch.prizePool);
        viewHolder.entryFee.setText(currentMatch.entryFee);
        viewHolder.type.setText(currentMatch.type);
        viewHolder.map.setText(currentMatch.map);
        viewHolder.need.setText(currentMatch.playerNeed);
        viewHolder.join.setText(currentMatch.playerJoin);

        // Get the need and join values in parsed integer format
        viewHolder.progressBar.setMax(Integer.parseInt(viewHolder.need.getText().toString()));
        viewHolder.progressBar.setProgress(Integer.parseInt(viewHolder.join.getText().toString()));

        // Calculate the left players and display
        // Players left = need - join
        int spotCount = Integer.parseInt(viewHolder.need.getText().toString())
                - Integer.parseInt(viewHolder.join.getText().toString());
        viewHolder.spot.setText("Only " + spotCount + " spots left");


//        JOIN NOW BUTTON
        viewHolder.joinButton.setOnClickListener(new JoinMatchClickListener(this, viewHolder, currentMatch, viewHolder, viewHolder.spot));


//        ROOM BUTTON
        viewHolder.roomButton.setOnClickListener(new JoinClickListener(this, currentMatch, viewHolder));


//        MATCH INFO
        viewHolder.matchInfoButton.setOnClickListener(new MatchInfoClickListener(this));


//        Retrieve the email from shared preferences
        SharedPreferences registrationPref = this.context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // "No Data" is sent as the email when no login is stored.
        String email = registrationPref.getString("Email", "No Data");

//        Table name: the match name with special characters removed
        String searchFilter = viewHolder.matchName.getText().toString();

        // Drops spaces and the listed punctuation, so "Pro #1!" becomes "Pro1".
        String table = searchFilter.replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']","");

        // Runs on every bind, scroll rebinds included, on the app's one request queue.
        RequestQueue queue = AppRequestQueue.get(this.context);
        StringRequest request = new JoiningRequest(new JoinDataListener(this, viewHolder, viewHolder, email, table), new JoinErrorListener(), email, viewHolder, table);
        queue.add(request);
    }

    // Create the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ludomatch, parent, false);
            return new MatchViewHolder(v);

    }

    // Return the number of items in the recycler view
    @Override
    public final int getItemCount() { return this.matches.size(); }

    public MatchAdapter(Context context, ArrayList<LudoMatchDetails> matches) {
        // Initialize the transfer items
        this.context = context;
        this.matches = matches;
    }
}
