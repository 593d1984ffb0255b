/*
 * Walks an audit from Home's lists through the detail screen, a scan, verification, the summary
 * and the final submit, all against the seeded server. started takes the next intent the given
 * activity launched, checks its target class and builds the activity from it. tapRows, confirm and
 * scan drive taps, dialogs and the scanner result. Assertions read both the screens and the
 * server's recorded audits, so each test depends on the seed that restartServer installs.
 */
package com.rentaria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import auditserver.AuditServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

public class AuditTest extends AppTest {

    /** The activity that the given one started last, created and shown as Android would. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Idling first lets pending replies and clicks start their activity before the intent is
        // taken.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent runs the full create, start and resume cycle, so the
        // extras reach the activity as they would on a device.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps rows of a list of Main in turn, then binds the first again as a scroll would, all before a reply. */
    static void tapRows(Activity activity, int list, int... positions) {
        ListView view = (ListView) activity.findViewById(list);
        for (int position : positions) {
            view.getAdapter().getView(position, null, view).findViewById(R.id.running_adapter).performClick();
        }
        view.getAdapter().getView(0, null, view);
    }

    static Audit_Detail openRunningAudit() {
        Home home = loggedInHome();
        tapRows(home, R.id.main_running_list, 0);
        return started(home, Audit_Detail.class);
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Scans a code through ZXing's scanner as registered on the device. */
    static void scan(Audit_Detail detail, String code) {
        // Registers the scanner activity with a filter for the SCAN action in the default
        // category, so the scan tap can resolve its intent.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        detail.findViewById(R.id.scan_layout).performClick();
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        // The code is returned under SCAN_RESULT, and idle lets the detail screen handle it and
        // any request it then sends.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        idle();
    }

    @Test
    public void rowsOpenTheAuditWithItsCounts() {
        Audit_Detail detail = openRunningAudit();
        // The counts come in this order: total, active, expired, destroyed, verified and
        // remaining, followed by the audit's two title texts.
        assertEquals("4 2 1 1 2 2 Survey North", text(detail, R.id.total_Items) + " " + text(detail, R.id.active_Items) + " "
                + text(detail, R.id.expired_Items) + " " + text(detail, R.id.destroy_Items) + " " + text(detail, R.id.total_Varfied)
                + " " + text(detail, R.id.remaining_Items) + " " + text(detail, R.id.textView) + " " + text(detail, R.id.subtext));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scan_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnSubmit).getVisibility());
        Home home = loggedInHome();
        // Two rows are tapped before any reply. The assertion requires the first screen taken to
        // carry row 1's audit 11 with branch 2, and the next to carry row 0's audit 10 with branch
        // 1, so each tap keeps its own row.
        tapRows(home, R.id.main_running_list, 0, 1);
        Audit_Detail last = started(home, Audit_Detail.class), first = started(home, Audit_Detail.class);
        assertEquals("10 1 11 2", first.audit + " " + first.branch + " " + last.audit + " " + last.branch);
        // With audit 11 marked submitted, the submitted page holds two rows, each opening its own
        // audit.
        server.audits.get("11").submitted = true;
        home = loggedInHome();
        tapRows(home, R.id.main_submitted_list, 0, 1);
        Audit_Detail submitted = started(home, Audit_Detail.class);
        assertEquals("12 11", submitted.audit + " " + started(home, Audit_Detail.class).audit);
        // A submitted audit's detail hides scanning, the summary button and submit.
        assertEquals(View.GONE, submitted.findViewById(R.id.scan_layout).getVisibility());
        assertEquals(View.GONE, submitted.findViewById(R.id.summery_main_btn).getVisibility());
        assertEquals(View.GONE, submitted.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanOpensTheItemWithItsPicturesFullScreen() {
        Audit_Detail detail = openRunningAudit();
        scan(detail, "AUD7-1-1-1");
        Item_Detail_for_auditSummery item = started(detail, Item_Detail_for_auditSummery.class);
        // The scanned item's fields fill the detail screen. The comment box shows here, unlike for
        // an item opened from the summary list.
        assertEquals("AST-001 Laptop Computers 1200 Room 4", text(item, R.id.txt_1) + " " + text(item, R.id.txt_4) + " "
                + text(item, R.id.txt_8) + " " + text(item, R.id.txt_10) + " " + text(item, R.id.txt_18));
        assertEquals(View.VISIBLE, item.findViewById(R.id.comment_layout).getVisibility());
        LinearLayout thumbnails = (LinearLayout) item.findViewById(R.id.linear);
        // Two thumbnails are built. The width and one pixel of the second one's bitmap show that
        // real image data reached the view, which needs the native graphics mode.
        assertEquals(2, thumbnails.getChildCount());
        Bitmap back = ((BitmapDrawable) ((ImageView) thumbnails.getChildAt(1)).getDrawable()).getBitmap();
        assertEquals(48, back.getWidth());
        assertEquals(0xFFEF6C00, back.getPixel(24, 32));
        // Tapping the first thumbnail opens the full-screen view with that picture, checked the
        // same way.
        thumbnails.getChildAt(0).performClick();
        FullScreenImageActivity full = started(item, FullScreenImageActivity.class);
        Bitmap shown = ((BitmapDrawable) full.image.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(0xFF1565C0, shown.getPixel(32, 24));
        // A code for an item outside this audit's project and branch, and a code that cannot be
        // read, each give their own alert instead of opening an item.
        scan(detail, "AUD7-1-1-5");
        assertEquals("This item is not in this project and branch", alert());
        scan(detail, "unreadable");
        assertEquals("Try to read again.", alert());
    }

    @Test
    public void verifyingAnItemRecordsItAndRaisesTheCount() {
        Audit_Detail detail = openRunningAudit();
        scan(detail, "AUD7-1-1-1");
        Item_Detail_for_auditSummery item = started(detail, Item_Detail_for_auditSummery.class);
        // The faulty choice and a comment are sent. The server records status 1 with that comment
        // for item 1 of audit 10.
        item.findViewById(R.id.faulty).performClick();
        ((EditText) item.findViewById(R.id.commentBox)).setText("battery swollen");
        item.findViewById(R.id.btn_2).performClick();
        idle();
        assertEquals("Submitted Successfully", alert());
        AuditServer.Verification recorded = server.audits.get("10").verifications.get("1");
        assertEquals("1 battery swollen", recorded.status + " " + recorded.comment);
        // Confirming the success alert reopens the audit with one more verified item and one fewer
        // remaining: verified goes from 2 to 3 and remaining from 2 to 1.
        confirm();
        Audit_Detail reopened = started(item, Audit_Detail.class);
        assertEquals("3", text(reopened, R.id.total_Varfied));
        assertEquals("1", text(reopened, R.id.remaining_Items));
        ((EditText) item.findViewById(R.id.commentBox)).setText("");
        item.findViewById(R.id.btn_2).performClick();
        idle();
        assertEquals("null comments", server.audits.get("10").verifications.get("1").comment);
    }

    @Test
    public void summaryListsFiltersAndOpensVerifiedItems() throws Exception {
        Audit_Detail detail = openRunningAudit();
        // With the server stopped, the summary's first load fails with the alert and shows retry
        // button b1. Restarting the server and tapping b1 fills the list.
        server.stop();
        detail.findViewById(R.id.summery_main_btn).performClick();
        Audit_Summery summary = started(detail, Audit_Summery.class);
        assertEquals("Fields are not correct. Try connect later", alert());
        View retry = summary.findViewById(R.id.b1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        restartServer();
        retry.performClick();
        idle();
        ListView list = (ListView) summary.findViewById(R.id.main_audit_summery_list);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) summary.findViewById(R.id.submitted_search_view)).setText("monitor");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("AST-004", text(row, R.id.text4));
        row.findViewById(R.id.auditSummery_adapter).performClick();
        Item_Detail_for_auditSummery item = started(summary, Item_Detail_for_auditSummery.class);
        assertEquals("Old monitor", text(item, R.id.txt_4));
        assertEquals(View.GONE, item.findViewById(R.id.line_9).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.comment_layout).getVisibility());
        // A second summary taps retry and is destroyed before idle, so its reply reaches a closed
        // screen, and the test must still end without error.
        ActivityController<Audit_Summery> closed = Robolectric.buildActivity(Audit_Summery.class, summary.getIntent()).setup();
        closed.get().findViewById(R.id.b1).performClick();
        closed.destroy();
        idle();
    }

    @Test
    public void submittingTheAuditMovesItToSubmitted() {
        Audit_Detail detail = openRunningAudit();
        detail.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Are you sure to submit ??", alert());
        confirm();
        assertEquals("Submitted Successfully", alert());
        confirm();
        Home home = started(detail, Home.class);
        // After the question and the success alert are both confirmed, Home shows two submitted
        // audits and the server marks audit 10 as submitted.
        assertEquals(2, ((ListView) home.findViewById(R.id.main_submitted_list)).getAdapter().getCount());
        assertTrue(server.audits.get("10").submitted);
        // Submitting again from the old detail screen gives the already-submitted alert and leaves
        // that screen open.
        detail.findViewById(R.id.btnSubmit).performClick();
        confirm();
        assertEquals("This audit is already submitted", alert());
        assertFalse(detail.isFinishing());
    }
}
