/*
 * Backs a list of audit summary rows, each showing three text values of an item, a fixed
 * "Submitted at" label and a checked-box icon. Row views are reused through a ViewHolder kept in
 * the view's tag. Tapping a row splits the item's code into ids and sends an itemDetail request,
 * which opens the item screen on a 200 reply. filter narrows the shown list by text search over an
 * unfiltered copy taken in the constructor.
 */
package com.rentaria.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Audit_Summery_Adapter extends BaseAdapter {

    // Declare Variables
    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the caller's own list and is what the adapter displays; filter clears and refills
     * it, so the caller's list changes as well.
     */
    private List<Audit_Summery_Adapter_Item_Structure> data_Structure = null;

    /**
     * A copy of the list as first given, used as the source that filter searches; later changes to
     * the caller's list do not reach it.
     */
    private ArrayList<Audit_Summery_Adapter_Item_Structure> arraylist;

    public Audit_Summery_Adapter(Context context, List<Audit_Summery_Adapter_Item_Structure> arraylistForListItem) {
        mContext = context;
        this.data_Structure = arraylistForListItem;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Audit_Summery_Adapter_Item_Structure>();
        this.arraylist.addAll(arraylistForListItem);
    }

    public class ViewHolder {
        public TextView text1;
        public TextView text4;
        public TextView verifiedAtDate;
        public TextView checkbox,changingtext;
        public FrameLayout auditSummery_adapter;

    }

    @Override
    public int getCount() {
        return data_Structure.size();
    }

    @Override
    public Audit_Summery_Adapter_Item_Structure getItem(int position) {
        return data_Structure.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.audit_summery_adapter, null);

            holder.text1  = (TextView) view.findViewById(R.id.text1);
            holder.text4  = (TextView) view.findViewById(R.id.text4);
            holder.verifiedAtDate  = (TextView) view.findViewById(R.id.verifiedAtDate);
            holder.checkbox  = (TextView) view.findViewById(R.id.checkbox);
            holder.changingtext  = (TextView) view.findViewById(R.id.chnagingtext);

            holder.auditSummery_adapter  = (FrameLayout) view.findViewById(R.id.auditSummery_adapter);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getData returns a copy, so the texts shown come from a snapshot of the item at this
        // moment.
        Audit_Summery_Adapter_Item_Structure data = data_Structure.get(position).getData();

        holder.text1.setText(data.gettext1().toString());
        holder.text4.setText(data.gettext2().toString());
        holder.verifiedAtDate.setText(data.gettext3().toString());

        holder.changingtext.setText("Submitted at  :  ");
        holder.checkbox.setBackground( ContextCompat.getDrawable(mContext,R.drawable.ic_check_box_black_24dp) );

        // The listener reads data_Structure by position at click time, so after a filter it uses
        // whichever item then sits at that position.
        holder.auditSummery_adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // code layout: user,audit,project,branch,item
                String str2[] = data_Structure.get(position).getCode().split(",");

                // For a code "u,a,p,b,i" this calls ItemDetailfornonsubmitted("u", "p", "b", "a",
                // "i"), matching the parameter order user, project, branch, audit, item.
                ItemDetailfornonsubmitted(str2[0], str2[2], str2[3], str2[1],str2[4]);


            }
        });

        return view;
    }

    /**
     * Lower-cases the query in the default locale and keeps every original item whose text1,
     * text2, text3 or text6 contains it. An empty query restores the full original list, and every
     * call refreshes the view and returns true.
     */
    public Boolean filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        data_Structure.clear();
        if (charText.length() == 0) {
            data_Structure.addAll(arraylist);
        } else {
            for (Audit_Summery_Adapter_Item_Structure wp : arraylist) {
                if (wp.getData().gettext1().toString().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getData().gettext2().toString().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getData().gettext3().toString().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getData().gettext6().toString().toLowerCase(Locale.getDefault()).contains(charText)) {
                    data_Structure.add(wp);
                }

            }
        }
        notifyDataSetChanged();
        return true;
    }


    /**
     * Sends the same itemDetail request as the detail screen does. The cast needs mContext to be
     * an Activity, and on success it starts the item screen with comment false and no ids.
     */
    public  void ItemDetailfornonsubmitted(String user_id, String pro_id, String branch_id,String AuditId ,String item){


        PostAPiObject request = new PostAPiObject();
        request.text1="itemDetail";
        request.text2=user_id;
        request.text3=AuditId;
        request.text4=pro_id;
        request.text5=branch_id;
        request.text6=item;

        FetchData fetchData = new FetchData((Activity) mContext,request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {

            @Override
            public  void OnTaskFihishedEvent(String result)
            {


                if (result.equals("network_not_avilable")) {
                    AlertBox("Error","Internet is not avilable");
                }
                else if(result.equals("mainError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
                else if(result.equals("bindingError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
            else {

                    try {
                        JSONObject jsonObject = new JSONObject(result);


                        if (jsonObject.getString("code").equals("200")) {


                            Intent intent = new Intent(mContext, Item_Detail_for_auditSummery.class);

                            intent.putExtra("data", result);
                            intent.putExtra("comment",false);

                            mContext.startActivity(intent);
                        } else {
                            String message = jsonObject.getString("message");


                            AlertBox("Error", message);
                        }
                    } catch (Exception e) {


                        AlertBox("Error","Server error. Sorry for inconvenience. ");
                    }
                }
            }

        });

        fetchData.execute();
    }

    /**
     * Builds the dialog on mContext, so the adapter must be created with an Activity context for
     * the alert to show.
     */
    public void AlertBox(String hearer,String message){

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mContext);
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
