/*
 * Loads the signed-in user's audits from the server and shows each one as a row in a list. The
 * user id comes from the "MyPrefs" shared preferences and is sent through FetchData. It is sent
 * when the view is created, on a swipe-to-refresh and on the refresh button. The reply callback
 * stops the swipe spinner first. It then either rebuilds the list from the JSON "audits" array or
 * shows an alert and reveals the refresh button. The refresh button stays hidden while the last
 * load succeeded.
 */
package com.rentaria.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Running extends Fragment implements SwipeRefreshLayout.OnRefreshListener  {
    Preference getUserStatus;
    public ListView listmain;
    public ArrayList<Running_Adapter_Item_Structure> dataLIst;
    public Running_Adapter dataAdapter=null;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    Button btn_refresh;
    public Fragment_Running() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes. The fields survive, but the
        // view is rebuilt, so onViewCreated runs again and reloads.
        setRetainInstance(true);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_running, container, false);

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("KHATA");
        getUserStatus=preferenceGetter();
        String id=getUserStatus.id();
        // Starts a load on every view creation, before the swipe layout and button below are
        // looked up. The callback only arrives later.
        callAsync(id);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        btn_refresh=(Button)getActivity().findViewById(R.id.btn_refresh);
        btn_refresh.setTypeface(FontManager.getTypeface(getActivity(), "fonts/fontawesome-webfont.ttf"));
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id=getUserStatus.id();
                callAsync(id);
            }
        });
        // Hidden at first. Only a failed load shows it.
        btn_refresh.setVisibility(View.GONE);
    }
    @Override
    public void onRefresh() {
        String id=getUserStatus.id();
        callAsync(id);
    }

    /**
     * Reached from every reply that arrives while the activity is attached, so the swipe spinner
     * stops whatever the outcome.
     */
    void refreshItems() {
        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads the "Login", "userName", "id", "facebook" and "google" keys, with false or null for
     * any that are missing. The constructor takes them in that order.
     */
    public Preference preferenceGetter()
    {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        Preference prefer=new Preference(prefs.getBoolean("Login", false),prefs.getString("userName", null),prefs.getString("id",null),prefs.getBoolean("facebook", false), prefs.getBoolean("google", false));
        return prefer;
    }

    /**
     * Builds an "audits" request carrying the user id and runs it through FetchData. The reply
     * decides whether the list is rebuilt or an alert is shown.
     */
    public void callAsync(String id) {
        final PostAPiObject request=new PostAPiObject();
        request.text1="audits";
        request.text2=id;
        FetchData fetchData = new FetchData(getActivity(),request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String result) {
                // The screen was left before this reply came, so there is nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                // Called before the reply is checked, so a failure also ends the refresh
                // animation.
                refreshItems();
                Log.e("running",result);
                // The three fixed failure strings each show an alert and reveal the refresh
                // button.
                if (result.equals("network_not_avilable")) {
                    btn_refresh.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Internet is not avilable");
                } else if (result.equals("mainError")) {
                    btn_refresh.setVisibility(View.VISIBLE);

                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else if (result.equals("bindingError")) {
                    btn_refresh.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else {
                    try {
                        JSONObject c = new JSONObject(result);
                        // A fresh list is made for every reply. A non-200 reply leaves this empty
                        // list unattached and keeps the old adapter on screen.
                        dataLIst=new ArrayList<Running_Adapter_Item_Structure>();
                        if (c.getString("code").equals("200")) {

                            btn_refresh.setVisibility(View.GONE);

                            // An empty "audits" array produces an empty list, which is still set
                            // on the ListView.
                            JSONArray ja = c.getJSONArray("audits");
                            int tot_length=ja.length();
                            for(int i=0;i<tot_length;i++)
                            {
                                JSONObject json=ja.getJSONObject(i);
                                Running_Adapter_Item_Structure newItem = new Running_Adapter_Item_Structure();
                                // This reads the id again through Home, on every row, rather than
                                // using getUserStatus.
                                Preference getUser=((Home)getActivity()).preferenceGetter();
                                String id=getUser.id().toString()+","+(json.getString("id"));
                                newItem.text2 ="user";
                                newItem.text3 = json.getString("start_date")+"  |  ";
                                newItem.text4 = json.getString("end_date");
                                newItem.text5 = json.getString("status_name");

                                JSONObject branch=json.getJSONObject("branch");
                                JSONObject project=json.getJSONObject("project");
                                // The row code joins user, audit, project and branch ids with
                                // commas. For example, user 7, audit 12, project 3 and branch 5
                                // give "7,12,3,5".
                                id=id+","+project.getString("id")+","+branch.getString("id");

                                // The row title is the branch name, then " / ", then the project
                                // name.
                                String name=branch.getString("name")+" / "+project.getString("name");
                                newItem.code = id;
                                newItem.text1 = name;

                                dataLIst.add(newItem);
                            }
                            // A new adapter is attached on each success instead of updating the
                            // existing one.
                            dataAdapter = new Running_Adapter(getActivity(), dataLIst);
                            listmain = (ListView) getActivity().findViewById(R.id.main_running_list);
                            listmain.setAdapter(dataAdapter);

                        } else {
                            btn_refresh.setVisibility(View.VISIBLE);
                            String message = c.getString("message");
                            AlertBox("Error", message);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or any missing key ends up here, with the generic message
                        // and the refresh button shown.
                        btn_refresh.setVisibility(View.VISIBLE);
                        AlertBox("Error", "Server error. Sorry for inconvenience. ");
                    }
                }

            }
        });
        fetchData.execute();
    }

    public void AlertBox(String hearer,String message)
    {
        android.app.AlertDialog.Builder builder=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.app.AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(getActivity());
        }
        builder.setTitle(hearer)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
