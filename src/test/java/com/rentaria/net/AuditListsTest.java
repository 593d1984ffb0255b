/*
 * Checks Home's running and submitted pages against the seeded server, and also checks FetchData's
 * error words directly. A row is read by binding its adapter position and joining the title, both
 * date fields and the status. Tests change the server's state, drop connectivity or stop the
 * server between requests, to reach the refresh, retry and failure paths.
 */
package com.rentaria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AuditListsTest extends AppTest {

    /** Each row of a list as "title; dates; status". */
    static List<String> rows(Home home, int list) {
        ListView view = (ListView) home.findViewById(list);
        List<String> rows = new ArrayList<>();
        // A list without an adapter yet gives an empty result instead of failing.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            // text3 already ends with its own separator, so the two date fields are joined with
            // nothing in between.
            rows.add(text(row, R.id.text1) + "; " + text(row, R.id.text3) + text(row, R.id.text4) + "; " + text(row, R.id.text5));
        }
        return rows;
    }

    @Test
    public void runningPageListsTheUsersRunningAuditsAndRefreshes() throws Exception {
        Home home = loggedInHome();
        assertEquals(List.of("North / Survey; 2026-12-01  |  2026-12-31; Running",
                "South / Warehouse; 2026-12-05  |  2027-01-05; Running"), rows(home, R.id.main_running_list));
        // After audit 11 is marked submitted on the server, the refresh listener kept in the
        // private mListener field is fired through reflection, and the running page must then drop
        // that audit.
        server.audits.get("11").submitted = true;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swiperefresh))).onRefresh();
        idle();
        assertEquals(1, rows(home, R.id.main_running_list).size());
    }

    @Test
    public void withoutNetworkTheRefreshButtonLoadsOnceItIsBack() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The current network info is kept so it can be restored before the refresh button is
        // pressed.
        shadowOf(manager).setActiveNetworkInfo(null);
        Home home = loggedInHome();
        assertEquals("Internet is not avilable", alert());
        View refresh = home.findViewById(R.id.btn_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(0, rows(home, R.id.main_running_list).size());
        shadowOf(manager).setActiveNetworkInfo(network);
        refresh.performClick();
        idle();
        assertEquals(2, rows(home, R.id.main_running_list).size());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void submittedPageListsTheUsersSubmittedAudits() {
        Home home = loggedInHome();
        assertEquals(List.of("North / Survey; 2026-11-01  |  2026-11-30; Submitted"), rows(home, R.id.main_submitted_list));
    }

    @Test
    public void repliesThatComeAfterTheListsAreLeftAreDropped() {
        Home home = loggedInHome();
        home.findViewById(R.id.btn_refresh).performClick();
        home.findViewById(R.id.btn_refresh_submit).performClick();
        // Both refresh requests are queued, then Home switches to Logout and runs the pending
        // transaction before idle delivers the replies. No alert may come from the lists that are
        // gone.
        home.displaySelectedScreen("Logout");
        home.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertNull(alert());
    }

    /** FetchData's answer to one request, as the listener gets it. */
    static String fetch(String... texts) {
        PostAPiObject request = new PostAPiObject();
        request.text1 = texts[0];
        // Only the action and text2 are set; every other field stays null and is left out of the
        // body.
        request.text2 = texts.length > 1 ? texts[1] : null;
        String[] result = new String[1];
        FetchData task = new FetchData(Robolectric.setupActivity(Home.class), request);
        task.setOnTaskFinishedEvent(answer -> result[0] = answer);
        task.execute();
        idle();
        return result[0];
    }

    @Test
    public void failuresGiveTheirWordsAndAlerts() {
        // A login without a password and an unknown action both return a 4xx status. A stopped
        // server gives an I/O failure, so mainError, and Home then shows the matching alert.
        assertEquals("bindingError", fetch("login", "ann@example.com"));
        assertEquals("bindingError", fetch("noSuchAction", "1"));
        server.stop();
        assertEquals("mainError", fetch("audits", "1"));
        loggedInHome();
        assertEquals("Fields are not correct. Try connect later", alert());
    }
}
