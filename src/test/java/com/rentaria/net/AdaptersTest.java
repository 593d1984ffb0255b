/*
 * Tests the list adapters directly, without going through the screens. Two fixed items run both
 * remaining-items adapters through binding, filtering and a tap that starts the item screen. One
 * running audit checks the title and font of a running row, and a small grid checks row count and
 * row id. checkRemaining takes the filter as a Consumer so that one routine serves both adapter
 * classes.
 */
package com.rentaria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdaptersTest extends AppTest {

    static List<Audit_Summery_Adapter_Item_Structure> items() {
        List<Audit_Summery_Adapter_Item_Structure> items = new ArrayList<>();
        // Each pair of values gives one item: the code ends in its index, text2 holds the value
        // the filter is checked against, and text6 the name shown on the item screen.
        for (String[] values : new String[][]{{"1", "AST-001", "Laptop"}, {"2", "AST-002", "Desk chair"}}) {
            Audit_Summery_Adapter_Item_Structure item = new Audit_Summery_Adapter_Item_Structure();
            item.code = "1,10,1,1," + values[0];
            item.text1 = "North | Survey";
            item.text2 = values[1];
            item.text3 = "2026-12-02";
            item.text6 = values[2];
            items.add(item);
        }
        return items;
    }

    /** Binds, filters and taps the rows of a remaining-items adapter. */
    static void checkRemaining(Activity activity, BaseAdapter adapter, Consumer<String> filter) {
        // Position 1 is the second item, so text4 shows its text2, and its checkbox starts with
        // the empty outline drawable.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("AST-002", text(row, R.id.text4));
        assertEquals(R.drawable.ic_check_box_outline_blank_black_24dp,
                shadowOf(row.findViewById(R.id.checkbox).getBackground()).getCreatedFromResId());
        // A lower-case query still finds one match, and an empty query brings both rows back, so
        // the filter ignores case and treats empty as no filter.
        filter.accept("ast-002");
        assertEquals(1, adapter.getCount());
        filter.accept("");
        assertEquals(2, adapter.getCount());
        // A fresh row is bound after the filter is cleared, so position 1 again means the second
        // item, and the opened screen shows that item's text6.
        adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.auditSummery_adapter).performClick();
        Item_Detail_for_auditSummery item = AuditTest.started(activity, Item_Detail_for_auditSummery.class);
        assertEquals("Desk chair", text(item, R.id.txt_4));
        assertEquals(View.GONE, item.findViewById(R.id.comment_layout).getVisibility());
    }

    @Test
    public void remainingListAdaptersBindFilterAndOpenItems() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Remaining_list_Adapter remaining = new Remaining_list_Adapter(activity, items());
        checkRemaining(activity, remaining, remaining::filter);
        Remaining_list_Adapter_test test = new Remaining_list_Adapter_test(activity, items());
        checkRemaining(activity, test, test::filter);
        // For the test adapter, a query that matches only text6 also narrows the list to one row.
        test.filter("chair");
        assertEquals(1, test.getCount());
    }

    @Test
    public void runningAndGridAdaptersMakeTheirRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Running_Adapter_Item_Structure audit = new Running_Adapter_Item_Structure();
        audit.text1 = "North / Survey";
        audit.text3 = "2026-12-01  |  ";
        audit.text4 = "2026-12-31";
        audit.text5 = "Running";
        List<Running_Adapter_Item_Structure> audits = new ArrayList<>(List.of(audit));
        View row = new Fragment_running_adapter(activity, audits).getView(0, null, new FrameLayout(activity));
        TextView title = (TextView) row.findViewById(R.id.text1);
        assertEquals("North / Survey", title.getText().toString());
        Typeface font = title.getTypeface();
        assertFalse(font == null || font == Typeface.DEFAULT);
        assertEquals("fonts/arial.ttf", shadowOf(font).getFontDescription().getFamilyName());
        // Only the first array holds values; the other three are empty arrays of the same length.
        // The count of 2 and the back_img id of a bound row are checked.
        Grid_Adapter grid = new Grid_Adapter(activity, new String[]{"a", "b"}, new String[2], new String[2], new String[2]);
        assertEquals(2, grid.getCount());
        assertEquals(R.id.back_img, grid.getView(1, null, new FrameLayout(activity)).getId());
    }
}
