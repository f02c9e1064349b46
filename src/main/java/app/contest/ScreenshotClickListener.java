/*
 * Opens ScreenshotActivity from the adapter's context. The extra "MyData" carries the row's name
 * text, read when the row is clicked.
 */
package app.contest;

import android.content.Intent;
import android.view.View;

import com.bravofen.chokka.ScreenshotActivity;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final OngoingMatchAdapter owner;
    public final OngoingMatchAdapter.OngoingViewHolder holder;

    public ScreenshotClickListener(OngoingMatchAdapter outer, OngoingMatchAdapter.OngoingViewHolder holder) {
        this.owner = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ScreenshotActivity.class);
        intent.putExtra("MyData", holder.nameText.getText().toString());
        owner.context.startActivity(intent);
    }
}
