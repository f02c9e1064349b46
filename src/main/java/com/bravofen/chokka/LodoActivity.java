/*
 * Shows three Ludo match lists (upcoming, ongoing and results), each in its own RecyclerView
 * inside a panel chosen by a tab. onCreate looks up every view, shows a loading sheet, gives each
 * RecyclerView an empty list and adapter, then queues three JSON array requests whose listeners
 * receive the activity itself. The lists, adapters and dialog are public fields, reachable by
 * those listeners through the activity. Tab clicks only toggle which panel, marker bar and label
 * color is shown, and nothing is fetched again. The back button reopens HomeActivity, while the
 * system back key only finishes.
 */
package com.bravofen.chokka;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.BlankErrorListener;
import app.contest.LodoMatchFeedListener;
import app.contest.LodoMatchesListener;
import app.contest.LudoMatchDetails;
import app.contest.MatchAdapter;
import app.contest.MatchEntry;
import app.contest.MatchListListener;
import app.contest.MatchResultAdapter;
import app.contest.OngoingMatchAdapter;
import app.contest.PlayerInfo;
import app.contest.SilentErrorListener2;
import app.contest.SilentMatchErrorListener;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class LodoActivity extends AppCompatActivity {

    /**
     * Panels switched by the tabs: tab1 shows freefire, tab2 shows result and tab3 shows
     * ffongoing.
     */
    public LinearLayout freefire,ffongoing,result,error1,error2,error3;

    public RecyclerView recyclerView,recyclerViewResult,recyclerViewOnGoing;

    /**
     * Backing list and adapter for the upcoming RecyclerView; the adapter is built with this same
     * list object, and upcomingMatch is a field of the element type.
     */
    public ArrayList<LudoMatchDetails> list;
    public MatchAdapter adapter;
    public LudoMatchDetails upcomingMatch;

    /**
     * Same pattern for the ongoing RecyclerView, whose elements are PlayerInfo.
     */
    public ArrayList<PlayerInfo> list2;
    public OngoingMatchAdapter adapter2;
    public PlayerInfo ongoingMatch;

    /**
     * Same pattern for the results RecyclerView, whose elements are MatchEntry.
     */
    public ArrayList<MatchEntry> list3;
    public MatchResultAdapter adapter3;
    public MatchEntry resultMatch;

    public LinearLayout tab1,tab2,tab3;

    /**
     * The tab*clr views are the marker bars under each tab, and layout1 to layout3 are the tab
     * labels whose colors the clicks swap.
     */
    public LinearLayout tab1clr,tab2clr,tab3clr;
    public TextView layout1,layout2,layout3;

    /**
     * Kept in a field so code holding the activity can reach the loading sheet after onCreate
     * returns.
     */
    public BottomSheetDialog dialog;
    public ImageView backbtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lodo);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        tab1=findViewById(R.id.tab1);
        tab2=findViewById(R.id.tab2);
        tab3=findViewById(R.id.tab3);

        layout1=findViewById(R.id.layouto);
        layout2=findViewById(R.id.layoutp);
        layout3=findViewById(R.id.layoutr);

        tab1clr=findViewById(R.id.tab1clr);
        tab2clr=findViewById(R.id.tab2clr);
        tab3clr=findViewById(R.id.tab3clr);

        freefire=findViewById(R.id.freefire);
        result=findViewById(R.id.result);
        ffongoing=findViewById(R.id.ffongoing);

        error1=findViewById(R.id.error1);
        error2=findViewById(R.id.error2);
        error3=findViewById(R.id.error3);

        recyclerView=findViewById(R.id.upcomingre);
        recyclerViewResult=findViewById(R.id.resultre);
        recyclerViewOnGoing=findViewById(R.id.ongoing);


        //Back Button

        backbtn=findViewById(R.id.backbtn);

        //Dialog

        View dialogView = getLayoutInflater().inflate(R.layout.loadingbar, null);
        // Shown before any request is queued and made cancelable, so the user can close it even if
        // no response arrives.
        dialog = new BottomSheetDialog(LodoActivity.this);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.setCancelable(true);



        //Upcoming Match
        recyclerView.setHasFixedSize(true);
        // Each list uses a vertical, non-reversed LinearLayoutManager, and setHasFixedSize lets
        // RecyclerView skip resizing itself when items change.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        list =new ArrayList<>();
        adapter =new MatchAdapter(LodoActivity.this,list);
        recyclerView.setAdapter(adapter);

        //Result Match
        recyclerViewResult.setHasFixedSize(true);
        recyclerViewResult.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        list3 =new ArrayList<>();
        adapter3 =new MatchResultAdapter(LodoActivity.this,list3);
        recyclerViewResult.setAdapter(adapter3);


        //Ongoing Match
        recyclerViewOnGoing.setHasFixedSize(true);
        recyclerViewOnGoing.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        list2 =new ArrayList<>();
        adapter2 =new OngoingMatchAdapter(LodoActivity.this,list2);
        recyclerViewOnGoing.setAdapter(adapter2);

        //Volley
        JsonArrayRequest request2=new JsonArrayRequest("https://api.contests.example/LudoMatch.php",
                new LodoMatchesListener(this),
                new SilentErrorListener2());
        // Added to the shared queue from AppRequestQueue.get, not a new Volley queue; the three
        // requests run independently and can finish in any order.
        AppRequestQueue.get(this).add(request2);

        JsonArrayRequest request4=new JsonArrayRequest("https://api.contests.example/LudoOngoing.php",
                new LodoMatchFeedListener(this),
                new SilentMatchErrorListener());
        // The ongoing feed is parsed by LodoMatchFeedListener, and its errors go to
        // SilentMatchErrorListener.
        AppRequestQueue.get(this).add(request4);

        JsonArrayRequest request3=new JsonArrayRequest("https://api.contests.example/LudoResult.php",
                new MatchListListener(this),
                new BlankErrorListener());
        // The result feed is parsed by MatchListListener, and its errors go to BlankErrorListener.
        AppRequestQueue.get(this).add(request3);

        //Tab
        //Tab1

        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab1 turns layout2 white and sets the other two labels to textviewUI; tab2
                // whitens layout3 and tab3 whitens layout1, so each label-to-tab pairing exists
                // only in these three handlers.
                layout2.setTextColor(getResources().getColor(R.color.white));
                layout3.setTextColor(getResources().getColor(R.color.textviewUI));
                layout1.setTextColor(getResources().getColor(R.color.textviewUI));

                tab1clr.setVisibility(View.VISIBLE);
                tab2clr.setVisibility(View.GONE);
                tab3clr.setVisibility(View.GONE);

                // Exactly one panel stays VISIBLE; the other two become GONE, so they take no
                // layout space.
                freefire.setVisibility(View.VISIBLE);
                result.setVisibility(View.GONE);
                ffongoing.setVisibility(View.GONE);

            }
        });

        //Tab2

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab2 whitens layout3 and shows the result panel with the tab2clr marker.
                layout3.setTextColor(getResources().getColor(R.color.white));
                layout2.setTextColor(getResources().getColor(R.color.textviewUI));
                layout1.setTextColor(getResources().getColor(R.color.textviewUI));


                tab2clr.setVisibility(View.VISIBLE);
                tab1clr.setVisibility(View.GONE);
                tab3clr.setVisibility(View.GONE);

                result.setVisibility(View.VISIBLE);
                freefire.setVisibility(View.GONE);
                ffongoing.setVisibility(View.GONE);

            }
        });

        //Tab3

        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab3 whitens layout1 and shows the ffongoing panel with the tab3clr marker.
                layout1.setTextColor(getResources().getColor(R.color.white));
                layout2.setTextColor(getResources().getColor(R.color.textviewUI));
                layout3.setTextColor(getResources().getColor(R.color.textviewUI));

                tab3clr.setVisibility(View.VISIBLE);
                tab2clr.setVisibility(View.GONE);
                tab1clr.setVisibility(View.GONE);

                ffongoing.setVisibility(View.VISIBLE);
                freefire.setVisibility(View.GONE);
                result.setVisibility(View.GONE);

            }
        });


        //Back Button Listener

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new HomeActivity and then finishes this one, unlike the system back
                // key.
                startActivity(new Intent(LodoActivity.this, HomeActivity.class));
                finish();
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request code 1000 is handled; every other result falls through
        // with nothing done beyond the superclass call.
        if(resultCode == RESULT_OK){
            if(requestCode==1000){
                //Get Image
                Uri muri=data.getData();
                // openInputStream throws FileNotFoundException when the returned URI cannot be
                // opened; that case prints the trace and returns.
                try{
                    BitmapFactory.decodeStream(getContentResolver().openInputStream(muri));
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                    return;
                }
                // No view receives the decoded image, so this path always fails
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back only finishes, returning to whatever lies below this activity in the task,
        // without starting HomeActivity.
        finish();
    }
}
