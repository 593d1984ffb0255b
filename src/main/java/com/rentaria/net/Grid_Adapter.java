/*
 * Supplies cells for a grid, one per entry in main_text. Each cell is the gridadapter layout,
 * either freshly inflated or reused from convertView, and is returned as is. getItem gives null
 * and getItemId gives 0 for every position.
 */
package com.rentaria.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class Grid_Adapter extends BaseAdapter{
    private Context mContext;
    private final String[] main_text;
    private final String[] sec_text;
    private final String[] third_text;
    private final String[] Imageid;
    LinearLayout backImageLayout;
    public Grid_Adapter(Context c,String[] text1,String[] text2,String[] text3,String[] Imageid) {
        mContext = c;
        this.Imageid=Imageid;
        this.main_text=text1;
        this.sec_text=text2;
        this.third_text=text3;

    }

    @Override
    public int getCount() {
        // The cell count comes from main_text alone, so a null main_text throws here and the other
        // arrays play no part in the count.
        return main_text.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        if (convertView == null) {



            grid = inflater.inflate(R.layout.gridadapter, null);
            // One field shared by all cells, so it always points at the back_img of the most
            // recently inflated cell.
            backImageLayout=(LinearLayout) grid.findViewById(R.id.back_img);
        } else {
            // A recycled cell is handed back unchanged and does not update backImageLayout.
            grid = convertView;

        }
        return grid;
    }
}
