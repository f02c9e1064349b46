/*
 * Binds a list of PlayerInfo entries to ongoing-match rows. On each bind it attaches the join and
 * screenshot handlers and queues a table-data request whose listener updates that row. The table
 * key is the row's displayed name with spaces and punctuation removed, and the email comes from
 * the Login preferences. The link field is refreshed from preferences on every bind and lives on
 * the adapter, which the join button listener receives.
 */
package app.contest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.bravofen.chokka.AppRequestQueue;
import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

public final class OngoingMatchAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is overwritten with the stored "link" preference, or an empty string, on
     * each bind.
     */
    public String link = "";
    public Context context;
    public List<PlayerInfo> matches;

    /**
     * The list is kept by reference, so changes to it only show after a notify call on this
     * adapter.
     */
    public OngoingMatchAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.matches = arrayList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OngoingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ludoongoing, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OngoingViewHolder ongoingViewHolder = (OngoingViewHolder) holder;
        PlayerInfo playerInfo = this.matches.get(i);
        // The wallet value is what appears in the match-name view, and that text becomes the table
        // key below.
        ongoingViewHolder.nameText.setText(playerInfo.wallet);
        ongoingViewHolder.timeText.setText(playerInfo.deposit);
        ongoingViewHolder.prizeText.setText(playerInfo.matchWin);
        ongoingViewHolder.entryText.setText(playerInfo.fullName);
        ongoingViewHolder.typeText.setText(playerInfo.matchJoin);
        ongoingViewHolder.mapText.setText(playerInfo.email);
        this.link = this.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("link", "");
        ongoingViewHolder.joinButton.setOnClickListener(new JoinButtonClickListener(this));
        ongoingViewHolder.uploadImage.setOnClickListener(new ScreenshotClickListener(this, ongoingViewHolder));
        final String email = this.context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Email", "No Data");
        // Same stripping as elsewhere; for example "Match #1" becomes "Match1".
        final String table = ongoingViewHolder.nameText.getText().toString().replaceAll("[ |#'=+_,.,^!?*<\":>+\\[\\]/']", "");
        // Because this runs on every bind, a row that scrolls back into view queues a new request.
        AppRequestQueue.get(this.context).add(new TableDataRequest(new JoinStatusListener(ongoingViewHolder), new TableDataErrorListener(), email, table));
    }

    @Override
    public final int getItemCount() {
        return this.matches.size();
    }

    public final class OngoingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView prizeText;
        public TextView typeText;
        public TextView entryText;
        public Button joinButton;
        public ImageView uploadImage;
        public ImageView originImage;
        public TextView timeText;
        public TextView mapText;

        public OngoingViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.matchname);
            this.timeText = view.findViewById(R.id.time);
            this.prizeText = view.findViewById(R.id.totalprize);
            this.entryText = view.findViewById(R.id.entryfee);
            this.typeText = view.findViewById(R.id.type);
            this.mapText = view.findViewById(R.id.map);
            this.joinButton = view.findViewById(R.id.joinbtn);
            this.uploadImage = view.findViewById(R.id.imageupload);
            this.originImage = view.findViewById(R.id.orgin);
        }
    }
}
