/*
 * Shows the signed-in user's submitted audits in a list loaded from the server. Submitted sends a
 * "submitted_audits" request with the id from the "MyPrefs" preferences. It runs on view creation
 * and from a refresh button. The reply is matched against the fixed failure strings or parsed as
 * JSON with an "audits" array. Each audit becomes one row in a Submitted_Adapter. Any failure
 * shows an alert and reveals the refresh button, and a success hides it again.
 */
package com.rentaria.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_submitted extends Fragment {
    Preference getUserStatus;
    public ArrayList<Running_Adapter_Item_Structure> dataLIst;
    public Submitted_Adapter dataAdapter=null;
    public ListView listmain;
    Button btn_refresh_submit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance across configuration changes. The view is still rebuilt, so
        // onViewCreated reloads the list each time.
        setRetainInstance(true);
    }

    public Fragment_submitted() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_submitted, container, false);

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("KHATA");
        getUserStatus=preferenceGetter();
        String id=getUserStatus.id();
        // Sends the request before the refresh button is looked up. The reply arrives later
        // through the callback.
        Submitted(id);
        btn_refresh_submit=(Button)getActivity().findViewById(R.id.btn_refresh_submit);
        btn_refresh_submit.setTypeface(FontManager.getTypeface(getActivity(), "fonts/fontawesome-webfont.ttf"));

        btn_refresh_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id=getUserStatus.id();
                Submitted(id);
            }
        });
        // Hidden until a load fails.
        btn_refresh_submit.setVisibility(View.GONE);
    }

    /**
     * Same request and reply handling as the running list, with the action "submitted_audits". The
     * resulting rows go into a Submitted_Adapter on main_submitted_list.
     */
    public void Submitted(String id) {
        final PostAPiObject request=new PostAPiObject();
        request.text1="submitted_audits";
        // The stored id may be null when the "id" preference is missing.
        request.text2=id.toString();
        FetchData fetchData = new FetchData(getActivity(),request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String result) {
                // The screen was left before this reply came, so there is nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                Log.e("submitted",result);
                // Each fixed failure string shows an alert and reveals the refresh button.
                if (result.equals("network_not_avilable")) {
                    btn_refresh_submit.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Internet is not avilable");
                } else if (result.equals("mainError")) {
                    btn_refresh_submit.setVisibility(View.VISIBLE);

                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else if (result.equals("bindingError")) {
                    btn_refresh_submit.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else {
                    try {
                        JSONObject c = new JSONObject(result);
                        // Made fresh per reply. A non-200 reply leaves it unused, and the previous
                        // adapter stays on screen.
                        dataLIst=new ArrayList<Running_Adapter_Item_Structure>();
                        if (c.getString("code").equals("200")) {

                            btn_refresh_submit.setVisibility(View.GONE);

                            JSONArray ja = c.getJSONArray("audits");
                            int tot_length=ja.length();
                            for(int i=0;i<tot_length;i++)
                            {
                                JSONObject json=ja.getJSONObject(i);
                                Running_Adapter_Item_Structure newItem = new Running_Adapter_Item_Structure();
                                Preference getUser=((Home)getActivity()).preferenceGetter();
                                // Each row starts from the user id, read through Home once per
                                // row.
                                String id=getUser.id().toString()+","+(json.getString("id"));
                                newItem.text2 ="user";
                                newItem.text3 = json.getString("start_date")+"  |  ";
                                newItem.text4 = json.getString("end_date");
                                newItem.text5 = json.getString("status_name");

                                JSONObject branch=json.getJSONObject("branch");
                                JSONObject project=json.getJSONObject("project");
                                // For example, user 7, audit 12, project 3 and branch 5 give the
                                // code "7,12,3,5".
                                id=id+","+project.getString("id")+","+branch.getString("id");

                                // Title format: branch name, " / ", project name.
                                String name=branch.getString("name")+" / "+project.getString("name");
                                newItem.code = id;
                                newItem.text1 = name;

                                dataLIst.add(newItem);
                            }
                            // A new adapter replaces the old one on each success. An empty
                            // "audits" array gives an empty list.
                            dataAdapter=new Submitted_Adapter(getActivity(),dataLIst);
                            listmain = (ListView) getActivity().findViewById(R.id.main_submitted_list);
                            listmain.setAdapter(dataAdapter);

                        } else {
                            btn_refresh_submit.setVisibility(View.VISIBLE);
                            String message = c.getString("message");
                            AlertBox("Error", message);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing key lands here with the generic message.
                        btn_refresh_submit.setVisibility(View.VISIBLE);
                        AlertBox("Error", "Server error. Sorry for inconvenience. ");
                    }
                }

            }
        });
        fetchData.execute();
    }
    /**
     * One-button alert. From Lollipop on it uses the Material alert theme. The button's listener
     * is empty, so pressing it only dismisses the dialog.
     */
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
    /**
     * Builds a Preference from "MyPrefs" in the constructor's order: login, user name, id,
     * facebook, google. Missing keys give false or null.
     */
    public Preference preferenceGetter()
    {
        SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        Preference prefer=new Preference(prefs.getBoolean("Login", false),prefs.getString("userName", null),prefs.getString("id",null),prefs.getBoolean("facebook", false), prefs.getBoolean("google", false));
        return prefer;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-runs onCreate on each resume, which only repeats super.onCreate and
        // setRetainInstance(true). It does not reload the list.
        onCreate(null);
    }
}
