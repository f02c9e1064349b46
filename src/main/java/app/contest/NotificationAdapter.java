/*
 * RecyclerView adapter that shows one row per NotificationItem, with its title, body and date
 * text, in list order. It uses the caller's list reference directly, so the row count follows the
 * list's current size.
 */
package app.contest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public List<NotificationItem> items;

    public NotificationAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification,parent,
        false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        NotificationHolder notificationHolder = (NotificationHolder) holder;
        // Fields are set as they are; a null field shows as empty text in the TextView.
        NotificationItem item = items.get(position);
        notificationHolder.title.setText(item.title);
        notificationHolder.body.setText(item.body);
        notificationHolder.date.setText(item.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding a recycled row needs no
     * further findViewById calls.
     */
    public final class NotificationHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView body;
        public TextView date;

        public NotificationHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            body = itemView.findViewById(R.id.body);
            date = itemView.findViewById(R.id.date);
        }
    }
}
