/*
 * Shows a paged, pull-to-refresh list of videos fetched as JSON from a server and opens the player
 * activity for a tapped row. onActivityCreated wires the list, adapter and listeners and loads the
 * first page. loadPage appends a placeholder row, sets the URL and calls requestVideos, whose
 * callbacks remove that placeholder, append parsed rows and refresh the list. The videos list is
 * shared by the adapter and the click handler, and the loading flag lets the scroll listener ask
 * for a new page only after a response has added rows.
 */
package com.zenrevo.mobein.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosFragment extends Fragment {
    /**
     * Same list instance the adapter holds, so editing it and then calling notifyDataSetChanged
     * updates the rows on screen.
     */
    ArrayList<NewsItem> videos = new ArrayList<>();
    RequestQueue requestQueue;
    String url;
    ListView listView;
    VideoAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private int channelId;
    /**
     * Cleared by loadPage before each request and set again in onResponse; the scroll listener
     * loads another page only while it is true.
     */
    boolean loading = true;

    public class VideoAdapter extends BaseAdapter {
        ArrayList<NewsItem> items;
        Context context;

        public VideoAdapter(ArrayList<NewsItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's title string rather than the NewsItem itself.
            return items.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view;
            NewsItem news = items.get(position);
            // This sentinel title marks the placeholder row that loadPage appends, which gets the
            // loading layout instead of a video row.
            if (news.title.equals("loading_ticket")) {
                view = inflater.inflate(R.layout.loading, parent, false);
            } else {
                view = inflater.inflate(R.layout.listvideos, parent, false);
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "bein.ttf");
                TextView title = (TextView) view.findViewById(R.id.txtname);
                title.setText(news.title);
                title.setTypeface(tf);
                TextView date = (TextView) view.findViewById(R.id.txtdate);
                date.setText(news.date);
                date.setTypeface(tf);
                TextView description = (TextView) view.findViewById(R.id.txtdesc);
                // The txtdesc label shows the category title, not a description.
                description.setText(news.category);
                description.setTypeface(tf);
                // The label's background from the layout is cast to GradientDrawable and tinted
                // with the category color, which also colors the row container below;
                // Color.parseColor throws IllegalArgumentException for a color string it cannot
                // parse.
                GradientDrawable drawable = (GradientDrawable) description.getBackground();
                drawable.setColor(Color.parseColor(news.color));
                ImageView imageNews = (ImageView) view.findViewById(R.id.ImageVideo);
                Picasso.with(context).load(news.image).into(imageNews);
                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.relativ);
                rl.setBackgroundColor(Color.parseColor(news.color));
            }
            return view;
        }
    }

    private void requestVideos() {
        // The queue is created on the first request and reused by later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // a reload replaces a page that is still on its way
        requestQueue.cancelAll(this);
        // The body is null, so the page range reaches the server only through the query string in
        // url.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // drop the trailing loading placeholder
                            videos.remove(videos.size() - 1);
                            // Row count before this page is added, with the placeholder already
                            // gone; on the first page videos holds only the placeholder, so shown
                            // is 0.
                            int shown = videos.size();
                            JSONArray main = response.getJSONArray("videos");
                            JSONArray descriptions = response.getJSONArray("cate");
                            for (int i = 0; i < main.length(); i++) {
                                JSONObject current = main.getJSONObject(i);
                                String name = current.getString("name");
                                String img = current.getString("img");
                                String date = current.getString("date");
                                String videoUrl = current.getString("url");
                                int desc = current.getInt("desc");
                                // Each video is checked against every category by its desc id, so
                                // it gets one row per matching category and no row when none
                                // matches.
                                for (int j = 0; j < descriptions.length(); j++) {
                                    JSONObject category = descriptions.getJSONObject(j);
                                    if (desc == category.getInt("id")) {
                                        String categoryTitle = category.getString("title");
                                        String color = category.getString("color");
                                        videos.add(new NewsItem(name, img, date, 0, categoryTitle, color, videoUrl));
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // True only while the list holds at most ten rows, as after the first
                            // page, when it scrolls to position 1.
                            if (videos.size() <= 10) {
                                listView.smoothScrollToPosition(1);
                            }
                            // the next page starts at the row count, so only a page that adds rows lets another load
                            loading = videos.size() > shown;
                            swipeRefresh.setRefreshing(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RESULT", "Error: " + error.getMessage());
                // Removes the last row, which is the placeholder loadPage appended for this
                // request.
                videos.remove(videos.size() - 1);
                adapter.notifyDataSetChanged();
                swipeRefresh.setRefreshing(false);
            }
        });
        // The tag lets cancelAll(this) in a later call drop this request if it is still pending.
        jsonObjReq.setTag(this);
        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vg = inflater.inflate(
                R.layout.tab_videos, container, false);

        return vg;
    }

    /**
     * star is the first row index requested and to the end of the range; star 0 empties the list
     * first, as on refresh. For example, when the first page has left ten rows and the end is
     * reached, loadPage(10, 20) requests star=10&to=20.
     */
    void loadPage(int star, int to)
    {
        loading = false;
        if (star==0)
        {
            videos.clear();
        }
        // The placeholder is appended last so both response callbacks can remove it as the final
        // row.
        videos.add(new NewsItem("loading_ticket", null, null, 0, null, null,null));
        adapter.notifyDataSetChanged();
        // requestVideos reads this field, so it must be set before the call.
        url = "http://server.example/app/videos.php?star="+star+"&to="+to;
        requestVideos();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_video);
        listView = (ListView) getActivity().findViewById(R.id.listVideos);
        // The adapter wraps the same videos list that loadPage and the callbacks edit.
        adapter = new VideoAdapter(videos, getContext());
        listView.setAdapter(adapter);
        // The first page is requested before the scroll listener exists, and loadPage clears
        // loading, so no second page starts until this one adds rows.
        loadPage(0,10);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the list is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1) {
                    if (loading)
                        loadPage(totalItemCount, totalItemCount + 10);
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes videos directly; rows built in onResponse all carry id 0, so
                // that is the value sent as idChaine.
                channelId = videos.get(position).id;
                Intent iChannel = new Intent(getActivity(), PlayerVideo.class);
                iChannel.putExtra("idChaine", channelId);
                iChannel.putExtra("title", videos.get(position).title);
                iChannel.putExtra("url", videos.get(position).url);
                iChannel.putExtra("date", videos.get(position).date);
                startActivity(iChannel);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads from row 0: loadPage clears the list and requestVideos
                // cancels any page still pending.
                loadPage(0,10);
            }
        });
    }
}
