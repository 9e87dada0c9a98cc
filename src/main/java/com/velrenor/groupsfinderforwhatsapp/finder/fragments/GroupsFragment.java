/*
 * Shows an endlessly scrolling list of groups fetched page by page from the remote directory, plus
 * a banner ad. Each page is loaded by a FillListViewThread that blocks on an AsyncQuery, parses
 * the JSON into WhatsappGroup objects and posts them to the UI thread, which appends them to the
 * groups list behind the adapter. The paging state, offset and lastId, is shared between the
 * fragment and these background threads.
 */
package com.velrenor.groupsfinderforwhatsapp.finder.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrenor.groupsfinderforwhatsapp.finder.AsyncQuery;
import com.velrenor.groupsfinderforwhatsapp.finder.CustomAdapter;
import com.velrenor.groupsfinderforwhatsapp.finder.R;
import com.velrenor.groupsfinderforwhatsapp.finder.Tools;
import com.velrenor.groupsfinderforwhatsapp.finder.WhatsappGroup;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupsFragment extends Fragment implements AbsListView.OnScrollListener {
    private int offset = 0;
    CustomAdapter cAdapter;
    private int preLast;
    /**
     * Stays null for the first request; afterwards it is sent as last_id.
     */
    private String lastId;
    ArrayList<WhatsappGroup> groups = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AsyncQuery.runnable = true;
        View view = inflater.inflate(R.layout.fragment_groups, container, false);

        ListView lv = view.findViewById(R.id.lv_groups);
        (new FillListViewThread()).start();
        lv.setOnScrollListener(this);
        cAdapter = new CustomAdapter(getContext(),groups,inflater);
        lv.setAdapter(cAdapter);

        AdView mAdView = view.findViewById(R.id.adView_groups);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        switch (view.getId()) {
            case R.id.lv_groups:
                // Example: first visible 5 plus 8 visible rows with 13 in total means the last row
                // is on screen, so the next page is requested.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    // preLast holds the total at which a fetch last started, so repeated scroll
                    // callbacks at the same end start only one request per list size.
                    if (preLast != lastItem) {
                        //to avoid multiple calls for last item
                        preLast = lastItem;
                        (new FillListViewThread()).start();
                    }
                }
                break;
        }
    }

    class FillListViewThread extends Thread {
        @Override
        public void run() {
            super.run();
            AsyncQuery HTTPRequest = new AsyncQuery();
            try {
                String call_action = "?call=show&offset="+offset;
                call_action += (lastId != null)?"&last_id="+lastId:"";
                // get() blocks this thread until the AsyncQuery finishes, which is why each fetch
                // runs on its own thread rather than on the UI thread.
                JSONObject result = HTTPRequest.execute(new URL(Tools.getRemoteHost()+call_action)).get();
                offset += 10;
                JSONArray json = result.getJSONArray("data");
                String share_domain = result.getString("domain");
                if(json != null){
                    final ArrayList<WhatsappGroup> page = new ArrayList<>();
                    for (int i =0; i<json.length();i++) {
                        page.add(new WhatsappGroup(json.getJSONObject(i).getString("title"),
                                                   json.getJSONObject(i).getString("invite_url"),
                                                   json.getJSONObject(i).getString("id"),
                                                   share_domain
                                    )
                        );
                        lastId = json.getJSONObject(i).getString("id");
                    }
                    // If the fragment has been detached meanwhile, the page is dropped instead of
                    // touching a missing activity.
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter's list is changed only on the UI thread, followed by
                                // notifyDataSetChanged so the ListView redraws.
                                groups.addAll(page);
                                cAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    Log.e("ERROR2: ","NULL OBJECT");
                }
            } catch (Exception ex){
                Log.e("ERROR1: ",ex.toString());
            }
        }
    }
}
