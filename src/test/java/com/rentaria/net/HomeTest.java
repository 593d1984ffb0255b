/*
 * Tests Home's login and logout around the session kept in the MyPrefs preferences. Without a
 * session Home shows the login screen. With one it shows the main pager, the underlined user name
 * and a Logout drawer entry. type focuses a field before setting its text, so checks that react to
 * focus and typing run as they would for a user. Sign-in, a wrong password, a login left before
 * its reply and logout each end by checking both the screen and the stored session.
 */
package com.rentaria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    static String drawerItem(Home home) {
        ListView menu = (ListView) home.findViewById(R.id.sidemenubarlist);
        // The drawer's first entry changes between Login and Logout with the session, so it shows
        // which state Home is in.
        return (String) menu.getAdapter().getItem(0);
    }

    static void type(Home home, int id, String text) {
        EditText field = (EditText) home.findViewById(id);
        field.requestFocus();
        // The activity's current focus is also set through its shadow, so code that reads it finds
        // this field.
        shadowOf(home).setCurrentFocus(field);
        field.setText(text);
    }

    static SharedPreferences session() {
        return context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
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
        Home home = loggedInHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals("Submitted", pager.getAdapter().getPageTitle(1));
        assertNotNull(home.findViewById(R.id.main_running_list));
        assertNotNull(home.findViewById(R.id.main_submitted_list));
        TextView user = (TextView) home.findViewById(R.id.usr_name);
        assertEquals("ann@example.com", user.getText().toString());
        assertEquals(1, ((Spanned) user.getText()).getSpans(0, 1, UnderlineSpan.class).length);
        assertEquals("Logout", drawerItem(home));
    }

    @Test
    public void fieldsAreCheckedAsTypedAndSignInStoresTheSession() {
        Home home = Robolectric.setupActivity(Home.class);
        View signIn = home.findViewById(R.id.btn_login);
        // An email with nothing after the @ and a four-letter password show both error labels and
        // keep sign-in disabled.
        type(home, R.id.input_email, "ann@");
        type(home, R.id.input_password, "abcd");
        assertEquals(View.VISIBLE, home.findViewById(R.id.erroremail).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.errorpassword).getVisibility());
        assertFalse(signIn.isEnabled());
        type(home, R.id.input_email, "ann@example.com");
        assertFalse(signIn.isEnabled());
        // A valid email with a 21-character password still leaves sign-in disabled, so a long
        // password is refused as well as a short one. Seven characters then clears both errors.
        type(home, R.id.input_password, "secret1secret1secret1");
        assertFalse(signIn.isEnabled());
        type(home, R.id.input_password, "secret1");
        assertEquals(View.INVISIBLE, home.findViewById(R.id.erroremail).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.errorpassword).getVisibility());
        assertTrue(signIn.isEnabled());
        signIn.performClick();
        idle();
        // A successful sign-in shows a toast with the user name and stores the login flag, the
        // user id and the name.
        assertEquals("User : ann@example.com\n logged in successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(session().getBoolean("Login", false));
        assertEquals("1", session().getString("id", null));
        assertEquals("ann@example.com", session().getString("userName", null));
        assertNotNull(home.findViewById(R.id.pager));
        assertEquals("Logout", drawerItem(home));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndALeftLoginDropsItsReply() {
        Home home = Robolectric.setupActivity(Home.class);
        type(home, R.id.input_email, "ann@example.com");
        type(home, R.id.input_password, "secret2");
        home.findViewById(R.id.btn_login).performClick();
        idle();
        // A wrong password shows the server's message in an alert, stores no session and shows no
        // pager.
        assertEquals("Email or password is incorrect", alert());
        assertFalse(session().getBoolean("Login", false));
        assertNull(home.findViewById(R.id.pager));
        type(home, R.id.input_password, "secret1");
        home.findViewById(R.id.btn_login).performClick();
        // A correct sign-in is sent, then Home switches to Login before idle delivers the reply,
        // so the reply is dropped and no session is stored.
        home.displaySelectedScreen("Login");
        home.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertFalse(session().getBoolean("Login", false));
    }

    @Test
    public void logoutShowsLoginAndClearsTheSession() {
        Home home = loggedInHome();
        ListView menu = (ListView) home.findViewById(R.id.sidemenubarlist);
        // A click on entry 0, which reads Logout while logged in, signs out. The flag and id are
        // cleared and the login form comes back.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        idle();
        assertEquals("logout successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(session().getBoolean("Login", true));
        assertNull(session().getString("id", null));
        assertNotNull(home.findViewById(R.id.input_email));
        assertEquals("Login", drawerItem(home));
    }
}
