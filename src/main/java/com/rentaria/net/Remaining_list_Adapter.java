/*
 * Lists audited items in rows showing two texts and a date next to a blank checkbox icon, filters
 * them by their second text, and on a row tap requests that item's detail from the server. The
 * rows come from the caller's list, which filter rewrites in place from a copy taken at
 * construction. Each tap splits the row's code into ids, sends an "itemDetail" request through
 * FetchData and, on code "200", opens Item_Detail_for_auditSummery with the response and the
 * comment section turned off. Failures are shown in an alert dialog built on the adapter's
 * context.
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

public class Remaining_list_Adapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list, shown by the adapter; filter clears and refills it, so the caller sees
     * the filtered contents too.
     */
    public List<Audit_Summery_Adapter_Item_Structure> objects = null;
    LayoutInflater inflater;
    FrameLayout auditSummery_adapter;
    /**
     * Full copy taken at construction and the source that filter rebuilds from; items added to
     * objects after construction are not in it, so the next filter drops them.
     */
    public ArrayList<Audit_Summery_Adapter_Item_Structure> arraylist;
    View view;

    public Remaining_list_Adapter(Context theContext, List<Audit_Summery_Adapter_Item_Structure> list)  {
        this.inflater = LayoutInflater.from(theContext);
        this.objects = list;
        this.context = theContext;

        arraylist = new ArrayList<Audit_Summery_Adapter_Item_Structure>();
        arraylist.addAll(objects);
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Audit_Summery_Adapter_Item_Structure getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(final int position,View convertView,ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through ViewHolder, so findViewById runs only when a new row is
        // inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.audit_summery_adapter, null);
            // Locate the TextViews


            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text4 = (TextView) convertView.findViewById(R.id.text4);
            holder.verifiedAtDate = (TextView) convertView.findViewById(R.id.verifiedAtDate);
            holder.checkbox = (TextView) convertView.findViewById(R.id.checkbox);
            holder.auditSummery_adapter = (FrameLayout) convertView.findViewById(R.id.auditSummery_adapter);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Audit_Summery_Adapter_Item_Structure fb = objects.get(position).getData();



        // The item's text1 and text2 fill the text1 and text4 views and text3 the date; toString
        // throws if any of them is null.
        holder.text1.setText(fb.gettext1().toString());
        holder.text4.setText(fb.gettext2().toString());
        holder.verifiedAtDate.setText(fb.gettext3().toString());
        // The checkbox always shows the empty outline icon here, whatever the item's state.
        holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_check_box_outline_blank_black_24dp));

        // The listener is set again on every bind, so a recycled row acts on its current position.
        holder.auditSummery_adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code=objects.get(position).getCode();
                // The code must hold at least five comma-separated ids in the order user, audit,
                // project, branch, item; e.g. "7,12,3,5,44" calls ItemDetail with user 7, project
                // 3, branch 5, audit 12, item 44. Fewer parts throw
                // ArrayIndexOutOfBoundsException.
                String[] a= code.split(",");
               ItemDetail(a[0],a[2],a[3],a[1],a[4]);

            }
        });


        return convertView;
    }
    public static class ViewHolder {
        public TextView text1;
        public TextView text4;
        public TextView verifiedAtDate;
        public TextView checkbox;
        public FrameLayout auditSummery_adapter;

    }
    /**
     * Case-insensitive substring match on each item's second text using the default locale; an
     * empty query restores every item, and the method always returns true. Example: "lap" keeps an
     * item whose text2 is "Laptop".
     */
    public Boolean filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        objects.clear();
        if (charText.length() == 0) {
            objects.addAll(arraylist);
        } else {
            for (Audit_Summery_Adapter_Item_Structure wp : arraylist) {
                if (wp.getData().gettext2()
                        .toLowerCase(Locale.getDefault()).contains(charText)) {
                    objects.add(wp);


                }
            }


        }


        notifyDataSetChanged();

        return true ;
    }
    /**
     * Builds an "itemDetail" request whose slots after the name are user, audit, project, branch,
     * item; the parameter order differs from that slot order.
     */
    public void ItemDetail(String user_id,String pro_id,String branch_id , String  AuditId, String item){
        PostAPiObject a=new PostAPiObject();
        a.settext1("itemDetail");
        a.settext2(user_id);
        a.settext3(AuditId);
        a.settext4(pro_id);
        a.settext5(branch_id);
        a.settext6(item);
        // The cast requires the adapter to be created with an Activity context; any other Context
        // throws ClassCastException here.
        FetchData fetchData = new FetchData((Activity)context,a);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished(){

            @Override
            public void OnTaskFihishedEvent(String result) {
                if(result.equals("network_not_avilable")){
                    AlertBox("Error","Internet is not avilable");
                } else if(result.equals("mainError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
                else if(result.equals("bindingError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
                else {

                    try{ JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("code").equals("200")){

                            Intent intent=new Intent (context,Item_Detail_for_auditSummery.class);

                            intent.putExtra("data",result);
                            // false hides the comment section, so the detail screen only shows the
                            // item.
                            intent.putExtra("comment",false);
                            context.startActivity(intent);

                        }

                        else
                        {
                            String message=jsonObject.getString("message");
                            AlertBox("Error",message);
                        }


                    }
                    catch(Exception e){
                        AlertBox("Error","Server error. Sorry for inconvenience. ");
                    }

                }


            }


        });
        fetchData.execute();





    }
    /**
     * Same dialog as the detail screen's AlertBox, but built on the adapter's context.
     */
    public void AlertBox(String hearer, String message ){
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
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
