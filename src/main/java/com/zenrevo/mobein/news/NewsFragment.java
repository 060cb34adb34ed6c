/*
 * Shows a paged news feed in a ListView and an optional promotional image panel, both loaded with
 * Volley POST requests. loadPage writes the page range into the URL and appends a placeholder row
 * before loadNews sends the request; the response removes the placeholder, appends each news entry
 * that matches a category and sets canLoadMore to decide whether reaching the bottom may fetch the
 * next page. newsItems is shared by reference with NewsAdapter, so each change to it is followed
 * by notifyDataSetChanged. Swipe-to-refresh restarts from the first page, and tapping a row opens
 * the detail activity with the row's fields as extras.
 */
package com.zenrevo.mobein.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

public class NewsFragment extends Fragment {


    String newsUrl;
    ListView newsList;
    /**
     * Gate for bottom-of-list loading: false while a page is in flight and after a page that added
     * no rows.
     */
    boolean canLoadMore = true;
    /**
     * Same list object the adapter displays; while a page is loading its last element is the
     * placeholder row.
     */
    ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
    RequestQueue requestQueue;
    SwipeRefreshLayout refreshLayout;
    NewsAdapter adapter;

    /**
     * Set from the tapped row just before it is passed to the detail activity.
     */
    private int selectedNewsId;


    private void loadNews() {
        if (this.requestQueue == null) {
            // Created lazily and shared with loadPublicity.
            this.requestQueue = Volley.newRequestQueue(this.getActivity());
        }
        // A reload replaces a page that is still on its way
        this.requestQueue.cancelAll(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, this.newsUrl, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // Drop the loading placeholder row
                    NewsFragment.this.newsItems.remove(NewsFragment.this.newsItems.size() - 1);
                    // Row count before this page, compared below to decide whether another page
                    // may load.
                    final int shown = NewsFragment.this.newsItems.size();
                    JSONArray news = object.getJSONArray("news");
                    JSONArray categories = object.getJSONArray("cate");

                    for (int i = 0; i < news.length(); ++i) {
                        JSONObject curnews = news.getJSONObject(i);
                        final String name = curnews.getString("name");
                        final String img = curnews.getString("img");
                        final String date = curnews.getString("date");
                        final String detail = curnews.getString("detail");
                        final String ref = curnews.getString("ref");
                        // desc holds a category id, matched against the "cate" entries to find the
                        // row's title and color.
                        final int desc = curnews.getInt("desc");

                        // One row per category with an equal id: a news entry whose desc matches
                        // no category is dropped, and one matching two categories is added twice.
                        for (int j = 0; j < categories.length(); ++j) {
                            JSONObject curcate = categories.getJSONObject(j);
                            int cateId = curcate.getInt("id");
                            if (desc == cateId) {
                                final String cateTitle = curcate.getString("title");
                                final String cateColor = curcate.getString("color");
                                // NewsItem receives these values in this order with 0 in the
                                // fourth slot; the adapter and the click listener read them back
                                // through NewsItem's fields.
                                NewsFragment.this.newsItems.add(new NewsItem(name, img, date, 0, cateTitle, cateColor, detail, ref));
                            }
                        }
                    }
                    NewsFragment.this.adapter.notifyDataSetChanged();
                    // Only while the feed holds ten rows or fewer, which is the first page of ten,
                    // does the list scroll to position 1.
                    if (NewsFragment.this.newsItems.size() <= 10) {
                        NewsFragment.this.newsList.smoothScrollToPosition(1);
                    }
                    // The next page starts at the row count, so only a page that adds rows lets another load
                    NewsFragment.this.canLoadMore = NewsFragment.this.newsItems.size() > shown;
                    NewsFragment.this.refreshLayout.setRefreshing(false);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // The placeholder may already be gone at this point; canLoadMore stays false
                    // from loadPage, so only a swipe refresh loads again.
                    NewsFragment.this.adapter.notifyDataSetChanged();
                    NewsFragment.this.refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RESULT", "Error: " + error.getMessage());
                // Removes the placeholder appended by loadPage; canLoadMore also stays false here
                // until a refresh.
                NewsFragment.this.newsItems.remove(NewsFragment.this.newsItems.size() - 1);
                NewsFragment.this.adapter.notifyDataSetChanged();
                NewsFragment.this.refreshLayout.setRefreshing(false);
            }
        });
        // The tag lets cancelAll(this) in the next loadNews find and drop this request.
        request.setTag(this);
        this.requestQueue.add(request);
    }

    private void loadPublicity() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.getContext());
        }
        // Untagged, so cancelAll in loadNews never cancels it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "http://news.example/api/pubnews.php", (JSONObject) null, new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject object) {
                try {
                    JSONArray array = object.getJSONArray("pubimg");
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject pub = array.getJSONObject(i);
                        // Only entries with visible equal to 1 are shown; each one reuses the same
                        // panel and ImageView, so the last such entry's image and link stay in
                        // place.
                        final int visible = pub.getInt("visible");
                        final String img = pub.getString("img");
                        final String lien = pub.getString("lien");
                        if (visible == 1) {
                            ((RelativeLayout) getActivity().findViewById(R.id.layoutpub)).setVisibility(View.VISIBLE);
                            ImageView imageView = (ImageView) getActivity().findViewById(R.id.imgpub);
                            Picasso.with(NewsFragment.this.getContext()).load(img).into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    Uri uri = Uri.parse(lien);
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    // With the BROWSABLE category and component and selector
                                    // cleared, the intent resolves only by action, data and
                                    // category.
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    NewsFragment.this.startActivity(intent);
                                }
                            });
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("RESULT", "Error: " + error.getMessage());
            }
        });
        this.requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment_1, container, false);
    }

    /**
     * star and to go straight into the query string: loadPage(10, 20) requests star=10&to=20.
     */
    void loadPage(int star, int to) {
        // Closes the scroll gate so onScroll cannot start a second page while this one loads.
        this.canLoadMore = false;
        if (star == 0) {
            // A start of 0 restarts the feed, dropping every row shown before.
            this.newsItems.clear();
        }
        // Placeholder row shown while the next page loads
        this.newsItems.add(new NewsItem("loading_ticket", null, null, 0, null, null, null, null));
        this.adapter.notifyDataSetChanged();
        this.newsUrl = "http://news.example/api/news.php?star=" + star + "&to=" + to;
        this.loadNews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Promotional panel loads on its own request, independent of the news pages.
        this.loadPublicity();
        this.refreshLayout = (SwipeRefreshLayout) this.getActivity().findViewById(R.id.swipe_refresh_News);
        // Spinner starts before the first page; each response path of loadNews stops it.
        this.refreshLayout.setRefreshing(true);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page; loadNews cancels any page request still pending.
                NewsFragment.this.loadPage(0, 10);
            }
        });
        // Close button only hides the promotional panel.
        ImageView btnColse = (ImageView) this.getActivity().findViewById(R.id.imgexit);
        btnColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) NewsFragment.this.getActivity().findViewById(R.id.layoutpub)).setVisibility(View.GONE);
            }
        });
        this.newsList = (ListView) this.getActivity().findViewById(R.id.listNews);
        // Adapter must exist before loadPage, which calls notifyDataSetChanged on it.
        this.adapter = new NewsAdapter(this.newsItems, this.getContext());
        this.newsList.setAdapter(this.adapter);
        this.loadPage(0, 10);
        this.newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row: first 3, visible 8, total 11
                // gives 3 + 8 = 11. A list of zero or one row never triggers.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1) {
                    if (NewsFragment.this.canLoadMore) {
                        // With 10 rows at the bottom this calls loadPage(10, 20), and the next
                        // page starts right after the last row.
                        NewsFragment.this.loadPage(totalItemCount, totalItemCount + 10);
                    }
                }
            }
        });

        this.newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes newsItems directly, matching the adapter, which shows the list
                // without offset.
                NewsFragment.this.selectedNewsId = newsItems.get(position).channelId;
                Intent intent = new Intent(getActivity(), AfficherNews.class);
                intent.putExtra("idChaine", NewsFragment.this.selectedNewsId);
                intent.putExtra("img", newsItems.get(position).image);
                intent.putExtra("title", newsItems.get(position).title);
                // Extras are paired by key, not by field name: "detail" carries author, "ref"
                // carries category and "date" carries detail.
                intent.putExtra("detail", newsItems.get(position).author);
                intent.putExtra("ref", newsItems.get(position).category);
                intent.putExtra("date", newsItems.get(position).detail);
                startActivity(intent);
            }
        });
    }

    /**
     * Holds the fragment's newsItems list itself, so changes there show after
     * notifyDataSetChanged.
     */
    public class NewsAdapter extends BaseAdapter {
        Context context;
        ArrayList<NewsItem> items;

        public NewsAdapter(ArrayList<NewsItem> items, Context c) {
            super();
            this.items = items;
            this.context = c;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int pos) {
            // Item object is the row's title; ids are all 0.
            return this.items.get(pos).title;
        }

        public long getItemId(int pos) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup parent) {
            // A fresh row is inflated on each call and the recycled view is ignored, so a
            // placeholder layout is never filled as a news row.
            LayoutInflater layoutInflater = NewsFragment.this.getActivity().getLayoutInflater();
            final NewsItem item = this.items.get(position);
            View view2;
            // Placeholder and news rows are told apart only by the title value set in loadPage.
            if (item.title.equals("loading_ticket")) {
                view2 = layoutInflater.inflate(R.layout.loading, parent, false);
            } else {
                view2 = layoutInflater.inflate(R.layout.listnews, parent, false);
                Typeface typeface = Typeface.createFromAsset(NewsFragment.this.getActivity().getAssets(), "bein.ttf");
                TextView name = (TextView) view2.findViewById(R.id.txtname);
                name.setText(item.title);
                name.setTypeface(typeface);

                TextView date = (TextView) view2.findViewById(R.id.txtdate);
                // Date label shows the detail field and the description label shows the url field,
                // following the NewsItem argument order above.
                date.setText(item.detail);
                date.setTypeface(typeface);

                // The description label's background must be a GradientDrawable for the color cast
                // below to succeed.
                TextView txtDesc = (TextView) view2.findViewById(R.id.txtdesc);
                txtDesc.setText(item.url);
                txtDesc.setTypeface(typeface);

                ((GradientDrawable) txtDesc.getBackground()).setColor(Color.parseColor(item.date));

                ImageView imageView = (ImageView) view2.findViewById(R.id.ImageVideo);
                Picasso.with(this.context).load(item.image).into(imageView);

                RelativeLayout relt = (RelativeLayout) view2.findViewById(R.id.relativ);
                // item.date holds the category color from the response; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse, such as an empty one.
                relt.setBackgroundColor(Color.parseColor(item.date));
            }
            return view2;
        }
    }
}
