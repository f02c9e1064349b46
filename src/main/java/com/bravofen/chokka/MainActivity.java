/*
 * Startup screen. It applies a shimmer, starts OneSignal, checks for an active network and, when
 * one is present, runs StartupChecker two seconds later; with no network it shows a toast and
 * kills the process. It then exits when the app's files path contains "999" or more than three
 * dots, and finally posts to ShortcutDB.php with VersionResponseListener. The layouts, the
 * download button and its URL are public fields, and the activity is handed to StartupChecker and
 * VersionResponseListener.
 */
package com.bravofen.chokka;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.contest.SilentErrorListener;
import app.contest.StartupChecker;
import app.contest.VersionResponseListener;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity {


    public Button download;

    public LinearLayout mainLayout,updateLayout;

    /**
     * Both strings start empty; the download click opens whatever downloadUrl holds at the moment
     * it is pressed.
     */
    public String updateMessage="";

    public String downloadUrl="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainLayout=findViewById(R.id.main);
        updateLayout=findViewById(R.id.update);

        download=findViewById(R.id.dwonload);

        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_view_container);

        // A 1500 ms sweep with a highlight alpha of 0 that starts on its own.
        Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder().setDuration(1500)
                .setHighlightAlpha(0).setAutoStart(true);

        shimmerFrameLayout.setShimmer(builder.build());


        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        //Download And Android

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downloadUrl));
                startActivity(intent);

            }
        });

        //Check Internet

        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so connected stays false in
        // that case as well as when the service is missing.
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }

        if (connected) {
            // Internet connection is available
            Handler handler = new Handler();
            // Delays StartupChecker by 2000 ms on the main thread's Handler.
            handler.postDelayed(new StartupChecker(MainActivity.this), 2000);

        } else {
            // Internet connection is not available, show an error message
            Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());

        }

        // Exit when the files path contains "999" or more than three dots
        String checkprodevice = this.getFilesDir().getPath();
        if (checkprodevice.contains("999")) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // count dots in the path
            int dotmarker = 0;
            // The loop stops as soon as a fourth dot is counted. A path like
            // /data/user/0/com.bravofen.chokka/files has two dots and passes, while a fourth dot
            // leaves dotmarker at 4 and exits.
            for (int i = 0; i < checkprodevice.length() && dotmarker <= 3; i++) {
                if (checkprodevice.charAt(i) == '.') {
                    dotmarker++;
                }
            }
            if (dotmarker > 3) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        }


        StringRequest requestGenerator = new StringRequest(Request.Method.POST, "https://api.contests.example/ShortcutDB.php", new VersionResponseListener(MainActivity.this), new SilentErrorListener());

        // Reached only when neither check above killed the process.
        AppRequestQueue.get(this).add(requestGenerator);



    }
}
