/*
 * Shows the items verified in an audit, fetched from the server. When the view is created it takes
 * user, audit, project and branch ids from the host Audit_Summery and sends an "itemVarified"
 * request through FetchData. A "200" reply becomes Audit_Summery_Adapter rows in the activity's
 * list, and the activity's search box is wired to the adapter's filter. Any failure shows a dialog
 * and reveals the activity's retry button, which sends the same request again.
 */
package com.rentaria.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Inner_Fragment_list extends  Fragment  {
    public ListView listm;
    public Audit_Summery_Adapter dataAdap;
    public ArrayList<Audit_Summery_Adapter_Item_Structure> dataL;
    Audit_Summery_Adapter_Item_Structure dataI;
    Running_Adapter_Item_Structure dataSTr;
    /**
     * Copied from the host's data at view creation and reused to build each row's code.
     */
    String user_ID, audit_ID, pro_ID, branch_ID;
    String user_ID_main, audit_ID_main;
    EditText search;
    Button retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =
                inflater.inflate(R.layout.inner_fragment_list, container, false);
        return  v;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user_ID_main = null;
        audit_ID_main = null;
        // The host activity must be an Audit_Summery, or this cast throws.
        dataSTr = ((Audit_Summery) getActivity()).provideINfo();
        // The request takes the ids straight from the getters. The fields below are needed only
        // when the reply handler builds row codes.
        GetVarified(dataSTr.gettext1(), dataSTr.gettext2(), dataSTr.gettext3(), dataSTr.gettext4());
        user_ID = dataSTr.gettext1();
        audit_ID = dataSTr.gettext2();
        pro_ID = dataSTr.gettext3();
        branch_ID = dataSTr.gettext4();
        // The search box and retry button belong to the activity's layout, not this fragment's
        // view, so they are found through getActivity.
        search = (EditText) getActivity().findViewById(R.id.submitted_search_view);
        retryButton = (Button) getActivity().findViewById(R.id.b1);
        // Uses the FontAwesome font so the button's text draws as an icon glyph.
        retryButton.setTypeface(FontManager.getTypeface(getActivity(), "fonts/fontawesome-webfont.ttf"));
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetVarified(dataSTr.gettext1(), dataSTr.gettext2(), dataSTr.gettext3(), dataSTr.gettext4());
            }
        });
        // Hidden until a request fails.
        retryButton.setVisibility(View.GONE);

    }

    /**
     * The request carries the action name in text1 and the four ids in text2 to text5.
     */
    public void GetVarified(String user_id, String audit_id, String project_id, String branch_id) {
        ///itemVarified
        PostAPiObject request = new PostAPiObject();
        request.text1 = "itemVarified";
        request.text2 = user_id;
        request.text3 = audit_id;
        request.text4 = project_id;
        request.text5 = branch_id;
        user_ID_main = user_id;
        audit_ID_main = audit_id;
        // A new list on each call, so a retry doesn't add rows on top of earlier ones.
        dataL = new ArrayList<Audit_Summery_Adapter_Item_Structure>();
        FetchData fetchData = new FetchData(getActivity(), request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String output) {
                // The screen was left before this reply came, so there is nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                // Checks FetchData's sentinel strings before trying JSON. A null output would
                // throw here.
                if (output.equals("network_not_avilable")) {
                    retryButton.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Internet is not avilable");
                } else if (output.equals("mainError")) {
                    retryButton.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else if (output.equals("bindingError")) {
                    retryButton.setVisibility(View.VISIBLE);
                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else {

                    try {
                        // Expects a "code" field, then on "200" an "items" array whose entries
                        // hold id, item_asset_code, verified_at, item_title and nested branch and
                        // project objects with a name. A missing key throws and falls into the
                        // catch below.
                        JSONObject jsnobject = new JSONObject(output);
                        String code = jsnobject.getString("code");
                        if (code.equals("200")) {
                            retryButton.setVisibility(View.GONE);
                            JSONArray mainArray = jsnobject.getJSONArray("items");
                            int mainlengthcount = mainArray.length();
              /* @param code  user_id,audit_id,project_id,branch_id,item_id
            @param text1  branch_name and porject name
            @param text2  tv_code
            @param text3 varifed_at
            @param text4 status date
            @param text5 comments
            @param text6 tv_diacrption
            @param check  true       ic_submited_audit_summery*/
                            for (int i = 0; i < mainlengthcount; i++) {
                                JSONObject sub_obj = mainArray.getJSONObject(i);
                                JSONObject branch = sub_obj.getJSONObject("branch");
                                JSONObject project = sub_obj.getJSONObject("project");

                                dataI = new Audit_Summery_Adapter_Item_Structure();
                                // Joins the four ids and the item id with commas; user 7, audit 3,
                                // project 2, branch 5 and item 41 give "7,3,2,5,41".
                                dataI.code = user_ID + "," + audit_ID + "," + pro_ID + "," + branch_ID + "," + sub_obj.getString("id");
                                // Gives a branch named "North" in project "Tower" the text "North
                                // | Tower".
                                dataI.text1 = branch.getString("name") + " | " + project.getString("name");
                                dataI.text2 = sub_obj.getString("item_asset_code");
                                dataI.text3 = sub_obj.getString("verified_at");
                                dataI.text4 = "24-11-2017";
                                dataI.text5 = "Hello world. This been done by jordan     lee parker.";
                                dataI.text6 = sub_obj.getString("item_title");
                                dataI.check = true;
                                dataL.add(dataI);
                            }
                            // The adapter is built only after every row is parsed; the list view
                            // is taken from the activity's layout.
                            dataAdap = new Audit_Summery_Adapter(getContext(), dataL);
                            listm = (ListView) getActivity().findViewById(R.id.main_audit_summery_list);
                            listm.setAdapter(dataAdap);
                            // A new watcher is added on each successful reply. Each one reads the
                            // dataAdap field when it runs, so all of them filter the latest
                            // adapter.
                            search.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    // Filters again on every keystroke with the whole current
                                    // text.
                                    dataAdap.filter(s.toString());
                                }
                            });
                        } else {
                            // A non-200 reply must carry "message"; without it a JSONException
                            // leads to the generic server-error dialog.
                            String message = jsnobject.getString("message");
                            AlertBox("Error", message);
                            retryButton.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {

                        // Catches any parsing or view failure while handling the reply, and shows
                        // a generic error with the retry button.
                        AlertBox("Error", "Server error. Sorry for inconvenience. ");
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }


            }
        });
        fetchData.execute();
        }

    /**
     * Uses the Material alert theme on API 21 and above, and the default dialog theme on older
     * versions.
     */
    public void AlertBox(String hearder, String message) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle(hearder)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // Does nothing extra; the positive button already closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
