/*
 * Copies the room id shown in a room dialog to the system clipboard when the copy icon is tapped,
 * then confirms with a short toast. It reaches the text view and the context through the response
 * listener that attached it.
 */
package app.contest;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class CopyClickListener implements View.OnClickListener {
    public final JoinClickListener.RoomResponseListener holder;

    public CopyClickListener(JoinClickListener.RoomResponseListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager)
            holder.owner.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at tap time, so the copy holds whatever room id the reply last wrote
        // there.
        ClipData clip = ClipData.newPlainText("text",holder.roomText.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(holder.owner.adapter.context,"Copy successfully",Toast.LENGTH_SHORT)
                .show();
    }
}
