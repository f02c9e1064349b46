/*
 * RecyclerView adapter for finished matches. Each row shows the match name, time, prize pool,
 * entry fee, type and map from a MatchEntry, and keeps the entry's watch value as a string on the
 * holder. Its watch and result buttons get listeners that receive this adapter and the row's
 * holder, so a tap reads the row's fields as they were last bound.
 */
package app.contest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

public final class MatchResultAdapter extends RecyclerView.Adapter {
    public List<MatchEntry> matches;
    /**
     * Context is supplied by the caller; onCreateViewHolder inflates from the parent's context
     * instead.
     */
    public Context context;

    public MatchResultAdapter(Context context, ArrayList matches) {
        this.context = context;
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ludoresult,parent,false);
        return new MatchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchResultHolder matchResultHolder = (MatchResultHolder) holder;
        MatchEntry ld = matches.get(position);
        matchResultHolder.matchName.setText(ld.matchName);
        matchResultHolder.date.setText(ld.time);
        matchResultHolder.totalPrize.setText(ld.prizePool);
        matchResultHolder.entryFee.setText(ld.entryFee);
        matchResultHolder.type.setText(ld.type);
        matchResultHolder.map.setText(ld.map);
        // String.valueOf turns a null watch value into the text "null" rather than leaving the
        // link null.
        matchResultHolder.watchLink = String.valueOf(ld.watch);

        // Listeners are replaced on every bind, and because they read the holder, a recycled row's
        // buttons act on the fields set just above.
        matchResultHolder.watchButton
            .setOnClickListener(new MatchWatchClickListener(this, matchResultHolder));
        matchResultHolder.resultButton
            .setOnClickListener(new ResultClickListener(this, matchResultHolder));
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public final class MatchResultHolder extends RecyclerView.ViewHolder {
        public TextView matchName;
        public TextView date;
        public TextView totalPrize;
        public TextView entryFee;
        public TextView type;
        public TextView map;
        public Button watchButton;
        public Button resultButton;
        /**
         * This is not a view: it is set in onBindViewHolder and stays null until the first bind.
         */
        public String watchLink;

        public MatchResultHolder(View itemView) {
            super(itemView);

            matchName = itemView.findViewById(R.id.matchname);
            date = itemView.findViewById(R.id.date);
            totalPrize = itemView.findViewById(R.id.totalprize);
            entryFee = itemView.findViewById(R.id.entryfee);
            type = itemView.findViewById(R.id.type);
            map = itemView.findViewById(R.id.map);
            watchButton = itemView.findViewById(R.id.watch);
            resultButton = itemView.findViewById(R.id.result);
        }
    }
}
