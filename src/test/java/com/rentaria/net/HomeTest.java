package com.rentaria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static String drawerItem(Home home) {
        ListView menu = (ListView) home.findViewById(R.id.sidemenubarlist);
        return (String) menu.getAdapter().getItem(0);
    }

    @Test
    public void startWithoutSessionShowsLogin() {
        Home home = Robolectric.setupActivity(Home.class);
        assertEquals("Login", home.getTitle().toString());
        assertFalse(home.findViewById(R.id.btn_login).isEnabled());
        assertEquals("Login", drawerItem(home));
    }

    @Test
    public void startWithSessionShowsMainAndUnderlinedUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("Login", true).putString("userName", "ann@example.com").putString("id", "1").commit();
        Home home = Robolectric.setupActivity(Home.class);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Submitted", pager.getAdapter().getPageTitle(1));
        assertNotNull(home.findViewById(R.id.main_running_list));
        assertNotNull(home.findViewById(R.id.main_submitted_list));
        TextView user = (TextView) home.findViewById(R.id.usr_name);
        assertEquals("ann@example.com", user.getText().toString());
        assertTrue(((Spanned) user.getText()).getSpans(0, 1, UnderlineSpan.class).length == 1);
        assertEquals("Logout", drawerItem(home));
    }
}
