/*
 * Fetches the day's leagues and matches as JSON with a Volley POST, groups each match under its
 * league and shows them in an ExpandableListView whose groups are all expanded. onActivityCreated
 * sets the date header, starts the refresh spinner and calls loadMatches, and swipe-to-refresh
 * calls loadMatches again. Each response rebuilds the leagues list and the name-keyed match map,
 * and setupList binds a new MatchExpandableAdapter to them. Tapping a match opens another
 * installed app found by its package name, or shows the update panel when that app has no launch
 * intent.
 */
package com.zenrevo.mobein.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchFragment extends Fragment {

    /**
     * Endpoint fixed in the constructor and posted to on every load.
     */
    String matchUrl;
    ExpandableListView matchList;
    /**
     * Order of this list is the group order in the list view; the adapter finds each group's
     * matches by this league's name.
     */
    ArrayList<League> leagues;
    /**
     * Created lazily on the first load and reused by every later refresh.
     */
    RequestQueue requestQueue;
    /**
     * Keyed by league name, not id, so getChildrenCount and getChildView look up by the name of
     * the league at the group position.
     */
    HashMap<String, ArrayList<Channel>> matchesByLeague;
    Typeface typeface;
    SwipeRefreshLayout refreshLayout;
    MatchExpandableAdapter adapter;

    public MatchFragment() {
        this.matchUrl = "http://news.example/api/match.php";
    }

    private void loadMatches() {
        // Fresh containers on every load so a refresh does not append to the previous listing; an
        // adapter built earlier keeps the objects it was given.
        this.leagues = new ArrayList<League>();
        this.matchesByLeague = new HashMap<String, ArrayList<Channel>>();
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.getContext());
        }
        // Posted with a null JSONObject, so the request carries no body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, this.matchUrl, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // The response must hold both the "liga" and "match" arrays; a missing one
                    // throws JSONException, which is only logged below.
                    JSONArray leagueArray = object.getJSONArray("liga");
                    JSONArray matchArray = object.getJSONArray("match");
                    for (int i = 0; i < leagueArray.length(); ++i) {
                        ArrayList<Channel> leagueMatches = new ArrayList<Channel>();
                        JSONObject leagueObject = leagueArray.getJSONObject(i);
                        int leagueId = leagueObject.getInt("id");
                        String leagueName = leagueObject.getString("name");
                        String leagueImg = leagueObject.getString("img");
                        // Every league scans the whole match array, so the cost is leagues times
                        // matches, and a match whose idLiga equals no league id is never shown:
                        // with league ids 3 and 7, a match with idLiga 5 is dropped.
                        for (int j = 0; j < matchArray.length(); ++j) {
                            JSONObject matchObject = matchArray.getJSONObject(j);
                            int matchLeagueId = matchObject.getInt("idLiga");
                            if (leagueId == matchLeagueId) {
                                final int matchId = matchObject.getInt("id");
                                final int channelId = matchObject.getInt("idChanil");
                                final String club1 = matchObject.getString("club1");
                                final String club2 = matchObject.getString("club2");
                                final String logo1 = matchObject.getString("logo1");
                                final String logo2 = matchObject.getString("logo2");
                                final String time = matchObject.getString("time");
                                final String channelName = matchObject.getString("nameCh");
                                // Channel receives the values in this argument order; the adapter
                                // reads them back through the Channel fields name, logo,
                                // streamUrl, group, description and language.
                                final Channel match = new Channel(matchLeagueId, matchId, channelId, club1, club2, logo1, logo2, time, channelName);
                                leagueMatches.add(match);
                            }
                        }
                        MatchFragment.this.leagues.add(new League(leagueId, leagueName, leagueImg));
                        // Two leagues with the same name give two groups, but the later put
                        // replaces the list, so both groups show the later league's matches.
                        MatchFragment.this.matchesByLeague.put(leagueName, leagueMatches);
                        // Runs once per league, so the list is rebound with each league added, and
                        // the spinner is stopped after the first league.
                        MatchFragment.this.setupList();
                        MatchFragment.this.refreshLayout.setRefreshing(false);
                    }
                } catch (JSONException ex) {
                    // Parse errors are only logged; leagues already bound before the failing entry
                    // stay on screen.
                    ex.printStackTrace();
                    MatchFragment.this.refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error setupList is not called, so the list keeps whatever
                // adapter it had.
                VolleyLog.d("RESULT", "Error: " + error.getMessage());
                MatchFragment.this.refreshLayout.setRefreshing(false);
            }
        });
        this.requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the list, header and refresh views are looked up later through the
        // activity, after this layout is in place.
        return inflater.inflate(R.layout.tab_match, container, false);
    }

    void setupList() {
        // Looked up through the activity's view hierarchy, so this works only while the fragment's
        // layout is attached there.
        this.matchList = (ExpandableListView) this.getActivity().findViewById(R.id.lvExpMatch);
        this.adapter = new MatchExpandableAdapter(this.getContext(), this.leagues, this.matchesByLeague);
        this.matchList.setAdapter(this.adapter);
        // Expands every group, one per league, so all matches are visible at once.
        for (int i = 0; i < this.leagues.size(); ++i) {
            this.matchList.expandGroup(i);
        }
        this.matchList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks up the launch intent of another installed app by package name; it is null
                // when that app is not installed or has no launcher activity.
                Intent launchIntentForPackage = MatchFragment.this.getActivity().getPackageManager().getLaunchIntentForPackage("com.mobein.tv");
                if (launchIntentForPackage != null) {
                    MatchFragment.this.startActivity(launchIntentForPackage);
                }else{
                    // The TV app is not installed: show the update panel instead
                    ((RelativeLayout) getActivity().findViewById(R.id.pnlupdt)).setVisibility(View.VISIBLE);
                }
                // Returning false reports the child click as not handled.
                return false;
            }
        });
        this.matchList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group click, so the groups expanded in setupList
                // cannot be collapsed by tapping a header.
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Current instant from a GMT calendar; formatting with dd-MM-yyyy yields two-digit day,
        // two-digit month and four-digit year joined by hyphens.
        Date time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US).getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String format = simpleDateFormat.format(time);
        TextView t = (TextView) this.getActivity().findViewById(R.id.txttime);
        // Header text is the Arabic label wrapped around the formatted date.
        t.setText("مباريات اليوم " + format + " بتوقيت جرينتش");
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "bein.ttf");
        t.setTypeface(this.typeface);
        this.refreshLayout = (SwipeRefreshLayout) this.getActivity().findViewById(R.id.swipe_refresh_layout2);
        // Spinner is switched on before the first load; the success, parse-error and network-error
        // paths of loadMatches each switch it off.
        this.refreshLayout.setRefreshing(true);
        this.loadMatches();
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                MatchFragment.this.loadMatches();
            }
        });
    }

    /**
     * Holds the fragment's league list and match map by reference: group i is leagues.get(i) and
     * its children are the map entry under that league's name.
     */
    public class MatchExpandableAdapter extends BaseExpandableListAdapter {
        private ArrayList<League> leagues;
        private HashMap<String, ArrayList<Channel>> matches;
        private Context context;

        public MatchExpandableAdapter(Context context, ArrayList<League> leagues, HashMap<String, ArrayList<Channel>> matches) {
            this.context = context;
            this.leagues = leagues;
            this.matches = matches;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Returns the Channel's name field, not the Channel itself.
            return this.matches.get(this.leagues.get(groupPosition).name).get(childPosititon).name;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child position doubles as the id, which is why hasStableIds is false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Six values from the same Channel: name and logo fill the two club labels, streamUrl
            // and group are loaded as the two club logo URLs, description is the time and language
            // is the channel label.
            final String ClubName1 = this.matches.get(this.leagues.get(groupPosition).name).get(childPosition).name;
            final String ClubName2 = this.matches.get(this.leagues.get(groupPosition).name).get(childPosition).logo;
            final String LogoUrlClub1 = this.matches.get(this.leagues.get(groupPosition).name).get(childPosition).streamUrl;
            final String LogoUrlClub2 = this.matches.get(this.leagues.get(groupPosition).name).get(childPosition).group;
            final String Time = this.matches.get(this.leagues.get(groupPosition).name).get(childPosition).description;
            final String Channel = this.matches.get(this.leagues.get(groupPosition).name).get(childPosition).language;

            // Reuses the recycled row when the list offers one and inflates a new one, without a
            // parent, only when it does not.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_itemmatch, null);
            }
            TextView Club1 = (TextView) convertView.findViewById(R.id.txtClub1);
            TextView Club2 = (TextView) convertView.findViewById(R.id.txtClub2);
            TextView txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            TextView txtCh = (TextView) convertView.findViewById(R.id.txtCh);
            ImageView Logo1 = (ImageView) convertView.findViewById(R.id.logoClub1);
            ImageView Logo2 = (ImageView) convertView.findViewById(R.id.logoClub2);
            // Font is loaded from the asset on every row bind and stored in the fragment's
            // typeface field.
            typeface = Typeface.createFromAsset(MatchFragment.this.getContext().getAssets(), "bein.ttf");

            Club1.setTypeface(typeface);
            Club2.setTypeface(typeface);
            txtTime.setTypeface(typeface);
            txtCh.setTypeface(typeface);
            // Picasso loads asynchronously; on a recycled row the new request for the same
            // ImageView replaces the one still pending for the earlier match.
            Picasso.with(context).load(LogoUrlClub1).into(Logo1);
            Picasso.with(context).load(LogoUrlClub2).into(Logo2);
            Club1.setText(ClubName1);
            Club2.setText(ClubName2);
            txtTime.setText(Time);
            txtCh.setText(Channel);
            return convertView;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // Size of the list stored under this league's name, zero when no match carried its id.
            return this.matches.get(this.leagues.get(groupPosition).name).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group object is the league name, cast back to String in getGroupView.
            return this.leagues.get(groupPosition).name;
        }

        @Override
        public int getGroupCount() {
            return this.leagues.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group position doubles as the id.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_groupmatch, null);
            }

            TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeaderM);
            ImageView iconLigue = (ImageView) convertView.findViewById(R.id.imgHeadreM);
            typeface = Typeface.createFromAsset(MatchFragment.this.getContext().getAssets(), "bein.ttf");
            lblListHeader.setTypeface(typeface);
            lblListHeader.setText(headerTitle);
            // Icon URL is read from the fragment's leagues field, which refers to the same list as
            // this adapter's until the next load assigns a new one.
            Picasso.with(context).load(MatchFragment.this.leagues.get(groupPosition).img).into(iconLigue);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they are reported as not stable across data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener set in setupList to fire.
            return true;
        }
    }
}
