/*
 * Lists submitted audits with the running_adapter row layout. When a row is tapped, it fetches the
 * audit detail and opens Audit_Detail with the flag "submitted". getView fills each row from a
 * getData copy of its item and wires a click listener that splits the item's comma-separated code
 * into user, audit, project and branch ids. AuditDetail_for_submitted_Adapter stores those ids in
 * shared fields and sends an itemAuditDetail request through FetchData. On the reply it either
 * starts Audit_Detail or shows an error through AlertBox.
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

/**
 * This class is used to create listview adapter with four TextView and an ImageButton
 */
public class Submitted_Adapter extends ArrayAdapter<Running_Adapter_Item_Structure>
{

    FrameLayout running_adapter;
    /**
     * Shared with the ArrayAdapter superclass, so changes to this list show after
     * notifyDataSetChanged.
     */
    public ArrayList<Running_Adapter_Item_Structure> objects;
    Context context;

    /**
     * Holds only the most recently bound row, because every getView call overwrites it.
     */
    View itemView=null;

    public Submitted_Adapter(Context context, ArrayList<Running_Adapter_Item_Structure> objects) {
        super(context, R.layout.running_adapter, objects);
        this.objects=objects;
        this.context = context;
    }

    /**
     * The id fields are set when a request starts; its reply sends on the ids of that request.
     */
    String a_id = null;
    String b_id = null;
    String p_id = null;
    String u_id = null;
    String b_name = null;
    String p_name = null;


    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // A recycled convertView is refilled rather than inflated again.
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
            // No parent is given, so the root layout params of running_adapter are ignored.
            itemView = inflater.inflate(R.layout.running_adapter, null);

        }

        Running_Adapter_Item_Structure item = objects.get(position);


        // If the item is null, a recycled row keeps its earlier texts and click listener.
        if (item != null) {


            TextView 	text1 	       	= (TextView) 	itemView.findViewById(R.id.text1);      // set value one by one
            ImageButton	text2 	       	= (ImageButton) 	itemView.findViewById(R.id.text2);
            TextView	text3 	       	= (TextView) 	itemView.findViewById(R.id.text3);
            TextView	text4 	       	= (TextView) 	itemView.findViewById(R.id.text4);
            TextView	text5 	       	= (TextView) 	itemView.findViewById(R.id.text5);

            running_adapter 		 = (FrameLayout) itemView.findViewById(R.id.running_adapter);

            // Texts come from the getData copy, and any shown field must be non-null for its
            // toString call.
            Running_Adapter_Item_Structure itemData = objects.get(position).getData();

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

            // The layout must contain R.id.running_adapter, since no null check guards this call.
            running_adapter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String s=objects.get(position).getCode();
                    // Fewer than four comma-separated fields makes the indexing below throw.
                    String[] parts = s.split(",");

                    // For code "u,a,p,b" this calls AuditDetail_for_submitted_Adapter("u", "p",
                    // "b", "a"), so parts[1] is the audit id.
                    AuditDetail_for_submitted_Adapter(parts[0], parts[2], parts[3], parts[1]);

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
     * Sends the detail request for one submitted audit; its result appears as a screen or an alert
     * rather than as a return value.
     */
    public	 void	AuditDetail_for_submitted_Adapter(final String user_id, String pro_id, String branch_id, String AuditId){

        /** create instance of PostAPiObject and set value */
        PostAPiObject postObject = new PostAPiObject();
        // text2 to text5 carry user, project, branch and audit, in that order.
        postObject.text1 	 = "itemAuditDetail";
        postObject.text2 	 = user_id;
        postObject.text3 	 = pro_id;
        postObject.text4 	 = branch_id;
        postObject.text5 	 = AuditId;
        // Stored when the request starts, but cleared again by the next getView call.
        a_id                 = AuditId;
        b_id                 = branch_id;
        p_id                 = pro_id;
        u_id                 = user_id;

        /** create FetchData object which first parameter on context or activity and second parameter post object */
        FetchData fetchData  = new FetchData((Activity) getContext(), postObject);
        // The callback is registered before execute() is called below.
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String response) {

                // logic must apply after completing task in back ground
                if(response.equals("network_not_avilable")){

                    // The fixed failure strings are tested first, so only other replies are parsed
                    // as JSON.
                    AlertBox("Error", "Internet is not avilable");              //alert box if network is not connected.
                }else if(response.equals("mainError")){
                    AlertBox("Error", "Fields are not correct. Try connect later");
                }else if(response.equals("bindingError")){
                    AlertBox("Error", "Fields are not correct. Try connect later");
                }
                else{

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Any code but exactly "200" shows the server's message instead of
                        // navigating.
                        if(jsonObject.getString("code").equals("200")) {

                            Intent intent = new Intent(getContext(), Audit_Detail.class);
                            // If Audit_Detail is already in the task, the activities above it
                            // close and the existing instance receives this intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("data", response);
                            intent.putExtra("audit", AuditId);
                            intent.putExtra("user", user_id);
                            intent.putExtra("branch", branch_id);
                            intent.putExtra("project", pro_id);
                            // Audit_Detail gets "submitted" here, where Running_Adapter sends
                            // "running".
                            intent.putExtra("flag", "submitted");
                            getContext().startActivity(intent);
                        }else{
                            String message = jsonObject.getString("message");

                            AlertBox("Error", message);
                        }

                    } catch (Exception e) {
                        // A reply that is not valid JSON, or that lacks code or message, ends
                        // here.
                        AlertBox("Error", "Server error. Sorry for inconvenience. ");
                    }
                }
            }
        });

        /** calling task to perform */
        fetchData.execute();
    }

    // taking Alart Box
    public void AlertBox(String hearer, String message){
        AlertDialog.Builder builder = null;
        // From API 21 the dialog uses the Material alert theme; earlier versions use the default.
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
