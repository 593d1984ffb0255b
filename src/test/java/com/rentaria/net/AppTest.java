package com.rentaria.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import auditserver.AuditServer;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs each test against a fresh server replacement on the port that server_url names. Requests
 * run inline, so a call of idle() delivers their answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    AuditServer server;

    @Before
    public void startServer() throws Exception {
        // With the inline executor, doInBackground runs inside execute(), while onPostExecute
        // waits on the paused main looper until idle().
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        restartServer();
    }

    /** A fresh server replacement, seeded anew, on the port of server_url. */
    void restartServer() throws Exception {
        // The port comes from server_url, so the app's requests reach this server unchanged; each
        // new one starts from the seed data.
        server = new AuditServer(new URL(context().getString(R.string.server_url)).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's server.
        server.stop();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home as it starts with the seeded user ann (id 1) logged in. */
    static Home loggedInHome() {
        // commit(), not apply(), so the session is written before Home reads it.
        context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("Login", true)
                .putString("userName", "ann@example.com").putString("id", "1").commit();
        Home home = Robolectric.setupActivity(Home.class);
        idle();
        return home;
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null when no dialog was shown or the latest was dismissed.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
