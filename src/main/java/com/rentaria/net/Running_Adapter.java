/*
 * Lists running audits from an ArrayList of Running_Adapter_Item_Structure. On a tap, it fetches
 * that audit's detail from the server and opens Audit_Detail. getView fills a row from the getData
 * copy of its item and attaches a click listener that splits the item's comma-separated code into
 * ids for AuditDetail. AuditDetail stores those ids in shared fields, posts an itemAuditDetail
 * request through FetchData, and its callback either starts Audit_Detail with the flag "running"
 * or shows an AlertBox. The fields itemView and running_adapter hold views of whichever row was
 * bound last.
 */
package com.rentaria.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class Running_Adapter extends ArrayAdapter<Running_Adapter_Item_Structure>
{

    FrameLayout running_adapter;
    /**
     * This is the same list given to the ArrayAdapter superclass; getView and the click handler
     * read items from it directly.
     */
    public ArrayList<Running_Adapter_Item_Structure> objects;
    /**
     * Same object as getContext(); AlertBox builds its dialogs from it.
     */
    Context context;

    /**
     * Overwritten by every getView call, so it only ever holds the row bound last.
     */
    View itemView=null;

    public Running_Adapter(Context context, ArrayList<Running_Adapter_Item_Structure> objects) {
        super(context, R.layout.running_adapter, objects);
        this.objects=objects;
        this.context = context;
    }

    /**
     * These fields are shared by every row and hold the ids of the last tap; each reply sends on
     * the ids of its own request.
     */
    String a_id = null;
    String b_id = null;
    String p_id = null;
    String u_id = null;
    String b_name = null;
    String p_name = null;


    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // A non-null convertView is a recycled row and is refilled in place.
        itemView 		= convertView;
        // Cleared on every bind.
        a_id            = null;
        b_id            = null;
        p_id            = null;
        u_id            = null;
        b_name          = null;
        p_name          = null;
        if(itemView == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root layout params of running_adapter are not
            // applied against the list.
            itemView = inflater.inflate(R.layout.running_adapter, null);

        }

        Running_Adapter_Item_Structure item = objects.get(position);


        // A null item leaves the row as inflated or as recycled, with any old text and click
        // listener still on it.
        if (item != null) {


            // Views are looked up with findViewById on every bind.
            TextView 	text1 	       	= (TextView) 	itemView.findViewById(R.id.text1);      // set value one by one
            ImageButton	text2 	       	= (ImageButton) 	itemView.findViewById(R.id.text2);
            TextView	text3 	       	= (TextView) 	itemView.findViewById(R.id.text3);
            TextView	text4 	       	= (TextView) 	itemView.findViewById(R.id.text4);
            TextView	text5 	       	= (TextView) 	itemView.findViewById(R.id.text5);

            running_adapter 		 = (FrameLayout) itemView.findViewById(R.id.running_adapter);

            Running_Adapter_Item_Structure itemData = objects.get(position).getData();

            // Each text view is set only if the layout has it, but the field it shows must be
            // non-null because toString is called on it.
            if(text1 !=null){
                text1.setText(itemData.gettext1().toString());
            }


            if(text3 !=null){
                text3.setText(itemData.gettext3().toString());
            }

            if(text4 !=null) {
                text4.setText(itemData.gettext4().toString());
            }
            if(text5 !=null) {
                text5.setText(itemData.gettext5().toString());
            }

            // running_adapter is used without a null check, so the layout must contain
            // R.id.running_adapter; the new listener replaces any left on a recycled row.
            running_adapter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String s=objects.get(position).getCode();
                    // Needs at least four comma-separated fields: code "u,a,p,b" gives
                    // AuditDetail("u", "p", "b", "a"), with parts[1] as the audit id.
                    String[] parts = s.split(",");

                    AuditDetail(parts[0], parts[2], parts[3], parts[1]);

                }
            });
        }
        return itemView;
    }

    public static class ViewHolder{

        public TextView			text1;					// data of audit number
        public ImageButton    	text2;					// here button work as image button.
        public TextView         text3;					// date
        public TextView         text4;					// creator
        public TextView         text5;

    }


    /**
     * Posts an itemAuditDetail request for one audit; the outcome appears as a new screen or an
     * alert and is not returned.
     */
    public	 void	AuditDetail(final String user_id, String pro_id, String branch_id, String AuditId){

        PostAPiObject postObject = new PostAPiObject();	// create instance of PostAPiObject and set value.
        // Slot order for this action is text2 user, text3 project, text4 branch and text5 audit.
        postObject.text1 	 = "itemAuditDetail";
        postObject.text2 	 = user_id;
        postObject.text3 	 = pro_id;
        postObject.text4 	 = branch_id;
        postObject.text5 	 = AuditId;
        // These fields are set per request, but the next getView call resets them to null.
        a_id                 = AuditId;
        b_id                 = branch_id;
        p_id                 = pro_id;
        u_id                 = user_id;

        // getContext() is cast to Activity, so this adapter must be built with an Activity
        // context.
        FetchData fetchData  = new FetchData((Activity) getContext(), postObject); // create FetchData object which first parameter on context or activity and second parameter post object
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String response) {

                // logic must apply after completing task in back ground
                if(response.equals("network_not_avilable")){

                    // The fixed strings from FetchData are matched before parsing; mainError and
                    // bindingError share one message.
                    AlertBox("Error", "Internet is not avilable");              //alert box if network is not connected.
                }else if(response.equals("mainError")){
                    AlertBox("Error", "Fields are not correct. Try connect later");
                }else if(response.equals("bindingError")){
                    AlertBox("Error", "Fields are not correct. Try connect later");
                }
                else{

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only the code "200" navigates; a missing code key throws into the catch.
                        if(jsonObject.getString("code").equals("200")) {

                            Intent intent = new Intent(getContext(), Audit_Detail.class);
                            // With CLEAR_TOP and SINGLE_TOP, if Audit_Detail is already in the
                            // task, the activities above it close and that instance receives this
                            // intent through onNewIntent instead of a new copy starting.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("data", response);
                            intent.putExtra("audit", AuditId);
                            intent.putExtra("user", user_id);
                            intent.putExtra("branch", branch_id);
                            intent.putExtra("project", pro_id);
                            // This extra is the only one that differs from Submitted_Adapter's
                            // request, which sends "submitted".
                            intent.putExtra("flag", "running");
                            getContext().startActivity(intent);
                        }else{
                            String message = jsonObject.getString("message");

                            AlertBox("Error", message);
                        }

                    } catch (Exception e) {
                        // Any JSON or key failure above ends here with a single fixed message.
                        AlertBox("Error", "Server error. Sorry for inconvenience. ");
                    }
                }
            }
        });

        fetchData.execute(); // calling task to perform
    }

    // taking Alart Box
    public void AlertBox(String hearer, String message){
        AlertDialog.Builder builder = null;
        // Devices on API 21 and later use the Material alert theme; older devices fall back to the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        }else{
            builder = new AlertDialog.Builder(context);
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
