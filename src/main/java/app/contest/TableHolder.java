package app.contest;

import android.widget.TextView;

import com.android.volley.Response;

/**
 * JoinMatchClickListener's polling JoiningData listener: the e-mail and table its requests send, and the
 * join sheet's views (button, entry fee, balance) and the row's holders MatchStatusListener sets.
 */
public abstract class TableHolder implements Response.Listener {
    /**
     * A raw Response.Listener, so onResponse receives Object. holder and itemHolder share one type
     * but are kept apart for MatchStatusListener.
     */
    public final String email, table;
    public final TextView button, winBalanceView, depositBalanceView;
    public final MatchAdapter.MatchViewHolder holder, itemHolder;

    public TableHolder(String email, String table, TextView button, TextView winBalanceView, TextView depositBalanceView, MatchAdapter.MatchViewHolder holder, MatchAdapter.MatchViewHolder itemHolder) {
        this.email = email;
        this.table = table;
        this.button = button;
        this.winBalanceView = winBalanceView;
        this.depositBalanceView = depositBalanceView;
        this.holder = holder;
        this.itemHolder = itemHolder;
    }
}
