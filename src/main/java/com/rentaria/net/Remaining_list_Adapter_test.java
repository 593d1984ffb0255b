/*
 * Shows a searchable list of Audit_Summery_Adapter_Item_Structure rows. When a row is tapped, it
 * asks the server for that item's detail and opens Item_Detail_for_auditSummery with the reply.
 * The adapter draws from data_Structure, which is the very list passed to the constructor.
 * arraylist keeps a copy of that list's starting contents so filter can rebuild the shown list
 * from it. A tap splits the row's comma-separated code into ids, ItemDetail posts them through
 * FetchData, and its callback either starts the detail screen or reports the failure with
 * AlertBox.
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

public class Remaining_list_Adapter_test extends BaseAdapter {

    /*create arraylist of Audit_Summery_Adapter_Item_Structurem object type which hold object of perticular page*/
    private List<Audit_Summery_Adapter_Item_Structure> data_Structure = null;

    /**
     * Must be an Activity, because ItemDetail casts it to one for FetchData; it also inflates rows
     * and builds dialogs.
     */
    Context mContext;
    LayoutInflater inflater;

    /*create arraylist of Audit_Summery_Adapter_Item_Structurem object type to make duplicate copy of data_Structure*/
    private ArrayList<Audit_Summery_Adapter_Item_Structure> arraylist;

    /**
     * Keeps a reference to the caller's list, not a copy, so the clear and add calls in filter
     * change the caller's list too.
     */
    public Remaining_list_Adapter_test(Context context, List<Audit_Summery_Adapter_Item_Structure> arraylistForListItem) {
        mContext = context;
        this.data_Structure = arraylistForListItem;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<>();
        // filter rebuilds only from this one-time snapshot, so items added to the caller's list
        // after construction do not survive a filter call.
        this.arraylist.addAll(data_Structure);
    }

    /**
     * Caches a row's views in the row's tag so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder
    {
        public TextView			text1;
        public TextView			text4;
        public TextView			verifiedAtDate;
        public TextView			checkbox;
        public FrameLayout auditSummery_adapter;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list, so the list view only ever sees the
        // matches.
        return data_Structure.size();
    }

    @Override
    public Audit_Summery_Adapter_Item_Structure getItem(int position) {
        return data_Structure.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when filter moves it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A null view means no recycled row was offered, so a new one is inflated and its holder
        // built; otherwise the holder saved in the tag is reused.
        if (view == null) {

            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params on the root of
            // audit_summery_adapter are not applied against the list.
            view = inflater.inflate(R.layout.audit_summery_adapter, null);
            holder.text1 = (TextView) view.findViewById(R.id.text1);
            holder.text4 = (TextView) view.findViewById(R.id.text4);
            holder.verifiedAtDate = (TextView) view.findViewById(R.id.verifiedAtDate);
            holder.checkbox = (TextView) view.findViewById(R.id.checkbox);
            holder.auditSummery_adapter = (FrameLayout) view.findViewById(R.id.auditSummery_adapter);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // text1 to text3 of the object returned by getData must be non-null, because toString is
        // called on each one.
        Audit_Summery_Adapter_Item_Structure itemData = data_Structure.get(position).getData();

        holder.text1.setText(itemData.gettext1().toString());
        holder.text4.setText(itemData.gettext2().toString());
        holder.verifiedAtDate.setText(itemData.gettext3().toString());
        // The check box background is reset to the empty outline on every bind, so a recycled row
        // never keeps an earlier drawable.
        holder.checkbox.setBackground(ContextCompat.getDrawable (mContext, R.drawable.ic_check_box_outline_blank_black_24dp));
        // A new listener replaces the one left on a recycled row, so a tap always uses this bind's
        // position.
        holder.auditSummery_adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks the item up when the click happens, so it reads whatever now sits at this
                // position in the current list.
                Audit_Summery_Adapter_Item_Structure data=data_Structure.get(position);

                String s=data.getCode();
                // The code must hold at least five comma-separated fields, or indexing parts
                // throws.
                String[] parts = s.split(",");

                // The field order is not the argument order: code "u,a,p,b,i" becomes
                // ItemDetail("u", "p", "b", "a", "i"), so parts[1] goes in as the audit id.
                ItemDetail( parts[0], parts[2], parts[3], parts[1],parts[4]);
            }
        });

        return view;
    }

    // Filter the list by the given text
    public Boolean filter(String charText) {
        // Lower-cased with the default locale, the same way each candidate field is lower-cased
        // below, so matching ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        data_Structure.clear();
        if (charText.length() == 0) {
            // An empty query puts back every snapshot item in its first order.
            data_Structure.addAll(arraylist);
        } else {
            for (Audit_Summery_Adapter_Item_Structure wp : arraylist) {
                // Keeps an item when text1, text2, text3 or text6 contains the query, so query
                // "ab" matches "xABy"; kept items stay in snapshot order.
                if (wp.getData().gettext1().toString().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getData().gettext2().toString().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getData().gettext3().toString().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getData().gettext6().toString().toLowerCase(Locale.getDefault()).contains(charText)
                        ) {
                    data_Structure.add(wp);
                }
            }
        }
        notifyDataSetChanged();
        // Returns true on every path.
        return true;
    }

    /**
     * Unlike getItem, this returns the object from the stored item's getData rather than the
     * stored item itself.
     */
    public Audit_Summery_Adapter_Item_Structure getItemData(int position) {
        Audit_Summery_Adapter_Item_Structure itemData = data_Structure.get(position).getData();
        return itemData;
    }

    public	 void	ItemDetail(final String user_id, String pro_id, String branch_id, String AuditId, String item){

        PostAPiObject postObject = new PostAPiObject();	// create instance of PostAPiObject and set value.
        // text1 names the action; text2 to text6 carry the user, audit, project, branch and item
        // ids in that slot order.
        postObject.text1 	 = "itemDetail";
        postObject.text2 	 = user_id;
        postObject.text3 	 = AuditId;
        postObject.text4 	 = pro_id;
        postObject.text5 	 = branch_id;
        postObject.text6 	 = item;

        FetchData fetchData  = new FetchData((Activity) mContext, postObject); // create FetchData object which first parameter on context or activity and second parameter post object
        // The listener is attached before execute() below, so it is in place before the task runs.
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String response) {

                // logic must apply after completing task in back ground
                if(response.equals("network_not_avilable")){

                    // These fixed strings are checked before any JSON parsing, so they never reach
                    // the JSONObject constructor.
                    AlertBox("Error", "Internet is not avilable");              //alert box if network is not connected.
                }else if(response.equals("mainError")){
                    AlertBox("Error", "Fields are not correct. Try connect later");
                }else if(response.equals("bindingError")){
                    AlertBox("Error", "Fields are not correct. Try connect later");
                }
                else{

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a code of exactly "200" opens the detail screen; getString throws
                        // if the key is absent, and that lands in the catch below.
                        if(jsonObject.getString("code").equals("200")) {

                            Intent itemDetail = new Intent(mContext, Item_Detail_for_auditSummery.class);
                            // The raw reply text is handed on whole under "data".
                            itemDetail.putExtra("data", response);
                            itemDetail.putExtra("comment", false);
                            mContext.startActivity(itemDetail);
                        }else{
                            // Any other code shows the server's message; a missing message key
                            // also throws into the catch.
                            String message = jsonObject.getString("message");

                            AlertBox("Error", message);
                        }

                    } catch (Exception e) {
                        // Parse failures and missing keys alike end here with one fixed message.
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
        // API 21 and up get the Material alert theme; older versions use the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
        }else{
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
