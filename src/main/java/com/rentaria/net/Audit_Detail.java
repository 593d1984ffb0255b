/*
 * Shows one audit's item counts and lets the user scan items, open the audit summary or submit the
 * audit. onCreate takes the audit, user, branch, project and flag from the launching intent and
 * fills the counters from the JSON in the data extra. It hides all three actions when flag is
 * "submitted". A scan result comes back through onActivityResult and is split into project, branch
 * and item ids, which are sent as an itemDetail request; a 200 reply opens the item screen with
 * the response and the stored ids. Submitting goes through a yes/no dialog to a Submit request,
 * and a 201 reply shows a success dialog that leads to Home in a fresh task.
 */
package com.rentaria.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.json.JSONObject;

public class Audit_Detail extends AppCompatActivity implements View.OnClickListener{

    TextView total_Items,total_Varfied,active_Items,expired_Items,destroy_Items,remaining_Items,textView,branch_main;
    TableLayout tablelayout_3;
    private LinearLayout scanBtn,btnSubmit,summery_main_btn;
    /**
     * The audit, user, branch and project ids are copied from the launching intent in onCreate and
     * passed unchanged to every request and screen started here. item_id_main keeps the last
     * scanned item id for the item-detail callback, and flag decides whether the action buttons
     * show.
     */
    String audit=null,user,branch,project,item_id_main,flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit__detail);

        audit=null;

        Intent receivedIntent = getIntent();

        // Each extra falls back to an empty string when absent, so the later equals check on flag
        // sees "" rather than null. getExtras() is called directly, so this screen must be started
        // with extras.
        String txtData = receivedIntent.getExtras().getString("data", "");
        audit=receivedIntent.getExtras().getString("audit", "");
        user=receivedIntent.getExtras().getString("user", "");
        branch=receivedIntent.getExtras().getString("branch", "");
        project=receivedIntent.getExtras().getString("project", "");
        flag=receivedIntent.getExtras().getString("flag", "");

        Log.e("Audit Detail",txtData);


        View subline_main         = findViewById(R.id.subline_main);
        View afterTable           = findViewById(R.id.afterTable);

        subline_main.        setBackgroundColor(Color.parseColor("#BDC3C7"));
        afterTable.          setBackgroundColor(Color.parseColor("#BDC3C7"));

        TextView maintext1     =   (TextView) findViewById(R.id.maintext_1);
        TextView maintext2     =   (TextView) findViewById(R.id.maintext_2);
        TextView maintext3     =   (TextView) findViewById(R.id.maintext_3);
        TextView maintext4     =   (TextView) findViewById(R.id.maintext_4);
        TextView maintext5     =   (TextView) findViewById(R.id.maintext_5);
        TextView maintext6     =   (TextView) findViewById(R.id.maintext_6);

        total_Items=(TextView) findViewById(R.id.total_Items);
        active_Items=(TextView) findViewById(R.id.active_Items);
        expired_Items=(TextView) findViewById(R.id.expired_Items);
        destroy_Items=(TextView) findViewById(R.id.destroy_Items);
        total_Varfied=(TextView) findViewById(R.id.total_Varfied);
        remaining_Items=(TextView) findViewById(R.id.remaining_Items);
        textView=(TextView) findViewById(R.id.textView);
        branch_main=(TextView) findViewById(R.id.subtext);


        try {
            // Expects a top-level object holding a statistic object with total, active, expire,
            // dispose, audit_verified, audit_remaning, project and branch. A missing key or
            // malformed text jumps to the catch, so counters set before the failure keep their new
            // text and the rest keep their layout text.
            JSONObject jsonObject = new JSONObject(txtData);
            JSONObject statistic = jsonObject.getJSONObject("statistic");


            total_Items.setText(statistic.getString("total"));
            active_Items.setText(statistic.getString("active"));
            expired_Items.setText(statistic.getString("expire"));
            destroy_Items.setText(statistic.getString("dispose"));
            total_Varfied.setText(statistic.getString("audit_verified"));
            remaining_Items.setText(statistic.getString("audit_remaning"));
            textView.setText(statistic.getString("project"));
            branch_main.setText(statistic.getString("branch"));

        }catch(Exception e){
            Log.e("Audit Detail",e.toString());
        }


        Button btn_login      =   (Button)  findViewById(R.id.btn_login);
        TextView scan      =   (TextView)  findViewById(R.id.iconScan);
        TextView submitt      =   (TextView)  findViewById(R.id.iconSubmitt);
        TextView summery      =   (TextView)  findViewById(R.id.iconSummery);



        // All six main labels and the three action labels are drawn with the same bundled icon
        // font.
        maintext1.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        maintext2.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        maintext3.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        maintext4.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        maintext5.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        maintext6.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        scan.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        submitt.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));
        summery.setTypeface(FontManager.getTypeface(this, "fonts/fontawesome-webfont.ttf"));

        scanBtn=(LinearLayout) findViewById(R.id.scan_layout);
        summery_main_btn=(LinearLayout) findViewById(R.id.summery_main_btn);

        tablelayout_3=(TableLayout) findViewById(R.id.tablelayou);
        btnSubmit=(LinearLayout) findViewById(R.id.btnSubmit);

        // The activity itself handles these clicks; onClick tells the three action layouts apart
        // by view id.
        btnSubmit.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        summery_main_btn.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow goes through onBackPressed, which just finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the exact string "submitted" hides the actions; any other flag, including the empty
        // default, shows scan, submit and summary.
        if(flag.equals("submitted"))
        {
            summery_main_btn.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            scanBtn.setVisibility(View.GONE);
        }
        else
        {
            summery_main_btn.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            scanBtn.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onClick(View view) {



        // The three ids are checked one after another; they are distinct, so a click on one of
        // these layouts runs exactly one action.
        if (view.getId() == R.id.scan_layout) {

            // Starts the barcode scanner; its result arrives later in this activity's
            // onActivityResult.
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.initiateScan();

        }

        if (view.getId() == R.id.summery_main_btn) {

            // Opens the summary screen with the same four ids; flag is not passed on.
            Intent intent = new Intent(this, Audit_Summery.class);

            intent.putExtra("audit",audit);
            intent.putExtra("user",user);
            intent.putExtra("branch",branch);
            intent.putExtra("project",project);

            startActivity(intent);
        }

        // Submission is not sent from here: it waits for the Yes button of the confirmation
        // dialog.
        if(view.getId() == R.id.btnSubmit){

            ALertCheck("Alert","Are you sure to submit ??");

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {

            // parseActivityResult returns null for results that did not come from the scanner, and
            // those take the toast branch below.
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanningResult != null) {
                //we have a result
                String scanContent = scanningResult.getContents();

                if(scanContent.split("-").length>0) {

                    // scanned code layout: id-project-branch-item
                    String str2[] = scanContent.split("-");

                    // Index 0 is skipped, so a scan of "X-P1-B2-I3" calls AuditDetail_main(user,
                    // "P1", "B2", audit, "I3"). A code with fewer than four parts throws here, as
                    // does a cancelled scan whose contents are null, and the catch then shows the
                    // retry alert.
                    AuditDetail_main(user, str2[1], str2[2], audit, str2[3]);

                }

                else{
                    Toast toast = Toast.makeText(getApplicationContext(),"No scan data received!", Toast.LENGTH_SHORT);
                    toast.show();
                }


            } else{
                Toast toast = Toast.makeText(getApplicationContext(),"No scan data received!", Toast.LENGTH_SHORT);
                toast.show();
            }

        }
        catch (Exception e){
            AlertBox("Error","Try to read again.");
        }

    }



    /**
     * Sends an itemDetail request for one scanned item and, on a reply whose code is "200", opens
     * the item detail screen with the raw response. The three fixed error strings and any other
     * code show an alert, and a reply that is not JSON or lacks code or message shows the generic
     * server error.
     */
    public  void AuditDetail_main(String user_id, String pro_id, String branch_id,String AuditId ,String item_id){


        PostAPiObject request = new PostAPiObject();
        // text1 names the action, and text2 to text6 carry user, audit, project, branch and item,
        // in that order.
        request.text1="itemDetail";
        request.text2=user_id;
        request.text3=AuditId;
        request.text4=pro_id;
        request.text5=branch_id;
        request.text6=item_id;

        // Kept in a field so the callback can forward the item id that triggered this request.
        item_id_main=item_id;

        FetchData fetchData = new FetchData(Audit_Detail.this,request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {

            @Override
            public  void OnTaskFihishedEvent(String result)
            {

                if (result.equals("network_not_avilable")) {
                    AlertBox("Error","Internet is not avilable");
                }
                else if(result.equals("mainError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
                else if(result.equals("bindingError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
            else {

                    try {
                        JSONObject jsonObject = new JSONObject(result);


                        if (jsonObject.getString("code").equals("200")) {

                            Intent intent = new Intent(Audit_Detail.this, Item_Detail_for_auditSummery.class);

                            intent.putExtra("data", result);
                            // Passes true for comment, whereas the summary adapter passes false
                            // and sends none of the ids below.
                            intent.putExtra("comment",true);
                            intent.putExtra("audit",audit);
                            intent.putExtra("user",user);
                            intent.putExtra("branch",branch);
                            intent.putExtra("project",project);
                            intent.putExtra("item_id_main",item_id_main);

                            startActivity(intent);
                        } else {
                            String message = jsonObject.getString("message");

                            AlertBox("Error", message);
                        }
                    } catch (Exception e) {

                        AlertBox("Error","Server error. Sorry for inconvenience. ");
                    }
                }
            }

        });

        fetchData.execute();
    }
    /**
     * Shows a one-button alert whose button has an empty handler, so pressing it only closes the
     * dialog. The Material alert theme is used from Lollipop on, and the default dialog theme
     * before that.
     */
    public void AlertBox(String hearer,String message){

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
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


    /**
     * Sends a Submit request with only the user and audit ids. Unlike the item request, success
     * here is code "201", which opens the success dialog; any other code shows the server's
     * message.
     */
    public void SubmitFUnction(String user_id, String AuditId){


        PostAPiObject request = new PostAPiObject();
        request.text1="Submit";
        request.text2=user_id;
        request.text3=AuditId;

        FetchData fetchData = new FetchData(Audit_Detail.this,request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {

            @Override
            public  void OnTaskFihishedEvent(String result)
            {

                if (result.equals("network_not_avilable")) {
                    AlertBox("Error","Internet is not avilable");
                }
                else if(result.equals("mainError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
                else if(result.equals("bindingError")){
                    AlertBox("Error","Fields are not correct. Try connect later");
                }
                else {

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.getString("code").equals("201")) {
                            ALertSuccess("Alert","Submitted Successfully");
                        } else {
                            String message = jsonObject.getString("message");

                            AlertBox("Error", message);
                        }
                    } catch (Exception e) {

                        AlertBox("Error","Server error. Sorry for inconvenience. ");
                    }
                }
            }

        });

        fetchData.execute();
    }

    /**
     * Unlike AlertBox, its button leaves this screen by starting Home.
     */
    public void ALertSuccess(String hearer,String message){

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle(hearer)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent item_detail = new Intent(Audit_Detail.this, Home.class);
                            item_detail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // setFlags replaces the two flags added just above, so the intent
                            // carries only NEW_TASK and CLEAR_TASK. This starts Home as the root
                            // of a new task and clears this screen and those below it from the
                            // back stack.
                            item_detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(item_detail);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

    }
    /**
     * Confirmation before submitting: No closes the dialog without sending anything, and Yes calls
     * SubmitFUnction with the user and audit ids held in the fields.
     */
    public void ALertCheck(String hearer,String message){

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle(hearer)
                .setMessage(message)
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
                )

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SubmitFUnction(user,audit);

                    }
                }

                )
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

}
