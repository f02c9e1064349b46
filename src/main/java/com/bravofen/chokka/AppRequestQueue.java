package com.bravofen.chokka;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made on first use and kept for the life of the process, so
 * screens and listeners do not each start a queue of their own whose threads are never stopped.
 */
public final class AppRequestQueue {
    private static RequestQueue queue;

    private AppRequestQueue() {
    }

    /**
     * synchronized so two first calls cannot make two queues. The application context keeps no
     * activity alive past its life.
     */
    public static synchronized RequestQueue get(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
