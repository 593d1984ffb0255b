/*
 * A ListView adapter that shows rows of Running_Adapter_Item_Structure using the running_adapter
 * layout. Count, items and row contents come from the list passed in. A separate copy is also kept
 * in arraylist. getView reuses recycled rows through a ViewHolder stored as the row's tag, then
 * fills four text views with Arial.
 */
package com.rentaria.net;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_running_adapter extends BaseAdapter {
    public List<Running_Adapter_Item_Structure> data_Structure= null;
    Context mContext;
    LayoutInflater inflater;
    public ArrayList<Running_Adapter_Item_Structure> arraylist;
    public Fragment_running_adapter(Context context, List<Running_Adapter_Item_Structure> arraylistForListItem) {
        mContext = context;
        this.data_Structure= arraylistForListItem;
        inflater = LayoutInflater.from(mContext);
        // A copy taken at construction, so later changes to the passed list do not show in it.
        this.arraylist = new ArrayList<Running_Adapter_Item_Structure>();
        this.arraylist.addAll(data_Structure);
    }

    public class ViewHolder {
        TextView text1;
        ImageButton text2;
        TextView text3;
        TextView text4;
        TextView text5;

    }

    @Override
    public int getCount() {
        // Counts the list as passed in, not the copy, so rows follow changes made to that list.
        return data_Structure.size();
    }

    @Override
    public Running_Adapter_Item_Structure getItem(int position) {
        return data_Structure.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // its tag is reused, which skips the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.running_adapter, null);

            // Locate the views in running_adapter.xml
            holder.text1 = (TextView) view.findViewById(R.id.text1);
            holder.text2 = (ImageButton) view.findViewById(R.id.text2);
            holder.text3 = (TextView) view.findViewById(R.id.text3);
            holder.text4 = (TextView) view.findViewById(R.id.text4);
            holder.text5=(TextView) view.findViewById(R.id.text5);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }

        // Rows use whatever getData returns for the stored item.
        final Running_Adapter_Item_Structure item= data_Structure.get(position).getData();

        // Set the results into TextViews
        holder.text1.setText(item.gettext1().toString());
        holder.text3.setText(item.gettext3().toString());
        holder.text4.setText(item.gettext4().toString());
        holder.text5.setText(item.gettext5().toString());

        // The typeface is loaded from assets again on every getView call, for new and recycled
        // rows alike.
        Typeface type = Typeface.createFromAsset(mContext.getAssets(),"fonts/arial.ttf");
        holder.text1.setTypeface(type);
        holder.text3.setTypeface(type);
        holder.text4.setTypeface(type);
        holder.text5.setTypeface(type);

        return view;
    }



}
