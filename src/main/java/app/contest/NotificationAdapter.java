package app.contest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravofen.chokka.R;

import java.util.ArrayList;
import java.util.List;

public final class NotificationAdapter extends RecyclerView.d_2 {
    public List<NotificationItem> items;

    public NotificationAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public RecyclerView.z_2 e(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification,parent,
        false);
        return new NotificationHolder(view);
    }

    @Override
    public void d(RecyclerView.z_2 holder,int position) {
        NotificationHolder notificationHolder = (NotificationHolder) holder;
        NotificationItem item = items.get(position);
        notificationHolder.title.setText(item.title);
        notificationHolder.body.setText(item.body);
        notificationHolder.date.setText(item.date);
    }

    @Override
    public int a() {
        return items.size();
    }

    public final class NotificationHolder extends RecyclerView.z_2 {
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
