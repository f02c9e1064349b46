/*
 * Shows transaction history rows in a RecyclerView. onCreateViewHolder inflates the history layout
 * into a HistoryViewHolder, and onBindViewHolder copies one HistoryItem's five strings into it,
 * then colours the state and masks the number. The constructor keeps a reference to the list it is
 * given rather than a copy, so items another class adds to that list appear once the adapter is
 * notified.
 */
package app.contest;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

final public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Caches the five TextViews of one row, so binding does not search the view tree each time.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView amountText;
        public TextView methodText;
        public TextView stateText;
        public TextView numberText;

        // Bind the TextViews with ViewHolder
        public HistoryViewHolder(View items) {
            super(items);
            this.dateText = items.findViewById(R.id.date);
            this.amountText = items.findViewById(R.id.amount);
            this.methodText = items.findViewById(R.id.method);
            this.stateText = items.findViewById(R.id.state);
            this.numberText = items.findViewById(R.id.trx);
        }
    }

    // History items shown in the list
    public List<HistoryItem> items;

    // Link the adapter with the holder
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns HistoryViewHolder instances.
        HistoryViewHolder viewHolder = (HistoryViewHolder)holder;
        HistoryItem historyItems = items.get(position);

        viewHolder.dateText.setText(historyItems.date);
        viewHolder.amountText.setText(historyItems.amount);
        viewHolder.methodText.setText(historyItems.method);
        viewHolder.stateText.setText(historyItems.state);
        viewHolder.numberText.setText(historyItems.number);

        // Change text colour
        if (viewHolder.stateText.getText().toString().equals("Pending")) {
            // Matching is exact and case-sensitive on the text just set, so "pending" or a value
            // with a trailing space gets no colour here; "Received" and "Winning Paid" share one
            // colour.
            viewHolder.stateText.setTextColor(Color.parseColor("#FDBD01"));
        }
        else if (viewHolder.stateText.getText().toString().equals("Received")) {
            viewHolder.stateText.setTextColor(Color.parseColor("#0059FF"));
        }
        else if (viewHolder.stateText.getText().toString().equals("Paid")) {
            viewHolder.stateText.setTextColor(Color.parseColor("#16F529"));
        }
        else if (viewHolder.stateText.getText().toString().equals("Joined")) {
            viewHolder.stateText.setTextColor(Color.parseColor("#16E2F5"));
        }
        else if (viewHolder.stateText.getText().toString().equals("Rejected")) {
            viewHolder.stateText.setTextColor(Color.parseColor("#FF0000"));
        }
        else if (viewHolder.stateText.getText().toString().equals("Winning Paid")) {
            viewHolder.stateText.setTextColor(Color.parseColor("#0059FF"));
        }

        // Initiate censoring
        if (viewHolder.numberText.getText().toString().length() == 11) {
            // Masking keeps the first four characters and replaces the rest with stars. An
            // 11-character number becomes those four plus six stars (10 characters), and a
            // 12-character one gets seven stars; any other length is shown in full.
            viewHolder.numberText.setText(viewHolder.numberText.getText().toString().substring(0, 4) + "******");
        }
        else if (viewHolder.numberText.getText().toString().length() == 12) {
            viewHolder.numberText.setText(viewHolder.numberText.getText().toString().substring(0, 4) + "*******");
        }

    }

    // Create the view holder
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history, parent, false);
        return new HistoryViewHolder(v);

    }

    // Return the number of items in the recycler view
    @Override
    public final int getItemCount() { return this.items.size(); }

    public HistoryAdapter(ArrayList<HistoryItem> historyItems) {
        // Initialize the transfer items
        this.items = historyItems;
    }
}
