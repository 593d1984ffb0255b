/*
 * Shows one audited item's details from a JSON string passed in the launching intent, downloads
 * each of its media images in the background and adds them as tappable thumbnails, and, when the
 * intent asks for it, lets the user mark the item ok or faulty with a comment and submit that.
 * onCreate fills the text views and starts one GetImageTask per media path. The submit button
 * sends the ids taken from the intent, together with condition and the comment, through FetchData.
 * A successful submission shows a dialog whose OK button requests the audit detail again and moves
 * on to Audit_Detail, passing the same ids along.
 */
package com.rentaria.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Item_Detail_for_auditSummery extends AppCompatActivity implements View.OnClickListener {
    TextView txt_1, txt_2, txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9;
    LinearLayout layout;
    /**
     * Ids of the audit, user, branch, project and item; they are set from the intent only when the
     * comment section is shown, otherwise they stay null.
     */
    String audit,user,branch,project,item_id_main;
    Button btn_2;
     public ArrayList<Running_Adapter_Item_Structure> dataLIstt;
    public Running_Adapter dataAdapterr = null;
    public ListView listmainn;
    View line_1, line_2,line_3,line_4,line_5,line_6,line_7,line_8,line_9,main_view;
      /**
       * Item state sent as the status field of a submission: "0" for ok, "1" for faulty.
       */
      String condition;
    EditText e1,commentBox;
    GridView grid;
    /**
     * Per-media arrays sized to the media count of the item being read; each of the four arrays
     * holds the media path in every slot.
     */
    String [] imageId;
    String[] main_txt;
    String[] sec_txt;
    String[] third_text;
     /**
      * Holds the bitmap from whichever image download finished last.
      */
     Bitmap main_Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item__detail_for_audit_summery);

        // Field numbering does not follow the layout ids: txt_1 to txt_8 show title through
        // location, and txt_9 (layout txt_1) shows the asset code.
        txt_1 = (TextView) findViewById(R.id.txt_4);
        txt_2 = (TextView) findViewById(R.id.txt_6);
        txt_3 = (TextView) findViewById(R.id.txt_8);
        txt_4 = (TextView) findViewById(R.id.txt_10);
        txt_5 = (TextView) findViewById(R.id.txt_12);
        txt_6 = (TextView) findViewById(R.id.txt_14);
        txt_7 = (TextView) findViewById(R.id.txt_16);
        txt_8 = (TextView) findViewById(R.id.txt_18);
        txt_9 = (TextView) findViewById(R.id.txt_1);
        btn_2=  (Button)findViewById(R.id.btn_2);
       btn_2.setOnClickListener(this);
        commentBox=(EditText)findViewById(R.id.commentBox);
        // Starts as ok, so a submission made without touching the radio buttons reports the item
        // as ok.
        condition="0";
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        line_1 = findViewById(R.id.line_1);
        line_2 = findViewById(R.id.line_2);
        line_3 = findViewById(R.id.line_3);
        line_4 = findViewById(R.id.line_4);
        line_5 = findViewById(R.id.line_5);
        line_6 = findViewById(R.id.line_6);
        line_7 = findViewById(R.id.line_7);
        line_8 = findViewById(R.id.line_8);
        line_9 = findViewById(R.id.line_9);
        main_view = findViewById(R.id.main_view);

        // One divider color for all nine separator lines and the main view.
        line_1.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_2.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_3.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_4.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_5.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_6.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_7.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_8.setBackgroundColor(Color.parseColor("#BDC3C7"));
        line_9.setBackgroundColor(Color.parseColor("#BDC3C7"));
        main_view.setBackgroundColor(Color.parseColor("#BDC3C7"));


        Intent i = getIntent();
        // Both extras are read without a null check on getExtras, so the activity must be started
        // with extras; a missing "data" key gives an empty string, which fails the JSON parsing
        // below.
        String txtData = i.getExtras().getString("data", "");
        Boolean flag=i.getExtras().getBoolean("comment", false);
        LinearLayout  comment_layout=(LinearLayout)findViewById(R.id.comment_layout);
        layout = (LinearLayout) findViewById(R.id. linear);
        // Only the comment flow needs the ids for a submission, so they are read only when the
        // "comment" extra is true; callers that pass false get the section hidden.
        if(flag){
            comment_layout.setVisibility(View.VISIBLE);
            audit=i.getExtras().getString("audit", "");
            user=i.getExtras().getString("user", "");
            branch=i.getExtras().getString("branch", "");
            project=i.getExtras().getString("project", "");
            item_id_main=i.getExtras().getString("item_id_main", "");
        }
        else{comment_layout.setVisibility(View.GONE);
        }
        // A bad or empty "data" string leaves the screen partly or wholly unfilled and shows an
        // error.
        try {
            JSONObject jsonObject = new JSONObject(txtData);
            // Each element of "items" is read in turn, so with several items the text views and
            // arrays end up holding the last one's values, while thumbnails from every item are
            // added.
            JSONArray items = jsonObject.getJSONArray("items");
            int length = items.length();
            for (int j = 0; j < length; j++) {
                JSONObject json = items.getJSONObject(j);

                // These locals shadow the branch and project String fields inside the loop, and
                // the fields keep their intent values; getJSONObject throws when either key is
                // missing, which jumps to the catch below.
                JSONObject branch=json.getJSONObject("branch");
                JSONObject project=json.getJSONObject("project");
                JSONArray media = json.getJSONArray("media");
                int le= media.length();
                imageId=new String[le];
                main_txt=new String[le];
                sec_txt=new String[le];
                third_text=new String[le];
                if (media.length() > 0) {
                    for (int k = 0; k < le; k++) {
                        JSONObject js = media.getJSONObject(k);
                        imageId[k] = js.getString("path");
                        main_txt[k] = js.getString("path");
                        sec_txt[k] = js.getString("path");
                        third_text[k] = js.getString("path");
                        GetImageTask task = new GetImageTask();
                       // Each task gets the full URL built from server_url and the media path,
                       // plus the index k as text, which becomes the thumbnail's view id; e.g.
                       // path a.jpg at k = 2 gives server_url + "uploads/media/a.jpg" and id 2.
                       task.execute(new String[] { getString(R.string.server_url) + "uploads/media/" + js.getString("path"),String.valueOf(k) });

                    }

                } else {
                    // With no media the image divider is hidden and no downloads start.
                    line_9.setVisibility(View.GONE);
                }


                // getString throws on any missing key, so a field absent from the item skips the
                // remaining setText calls.
                txt_1.setText(json.getString("item_title"));
                txt_2.setText(json.getString("category"));
                txt_3.setText(json.getString("sub_category"));
                txt_4.setText(json.getString("cost"));
                txt_5.setText(json.getString("status"));
                txt_6.setText(json.getString("warranty"));
                txt_7.setText(json.getString("expiry"));
                txt_8.setText(json.getString("location"));
                txt_9.setText(json.getString("item_asset_code"));



            }



        } catch (Exception e) {
            AlertBox("Error","Server error. Sorry for inconvenience. ");
        }



    }
  @Override
    public void onBackPressed() {
        // Back, including the toolbar's up arrow, finishes this activity.
        finish();
    }

    /**
     * Radio handler for the ok and faulty buttons; events for a button being unchecked leave
     * condition unchanged, so it keeps the value of the last button checked.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.ok:
                if (checked) {
                    condition="0";
                }
                break;
            case R.id.faulty:
                if (checked) {
                    condition="1";
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_2) {
            // The comment text is read at click time, together with the stored ids and the current
            // condition.
            Item_Detail_with_comments(user,audit,project,branch,item_id_main,condition,commentBox.getText().toString());
        }
    }

 /**
  * Packs a submission into a PostAPiObject whose first slot names the request ("itemSubmission")
  * and whose next slots carry user, audit, project, branch, item, status and comment, then runs it
  * through FetchData.
  */
 public void Item_Detail_with_comments(String user_id,String AuditId,String pro_id, String branch_id ,String item_id,String status,String comment  ){
     PostAPiObject a=new PostAPiObject();
     a.settext1("itemSubmission");
     a.settext2(user_id);
     a.settext3(AuditId);
     a.settext4(pro_id);
     a.settext5(branch_id);
     a.settext6(item_id);
     a.settext7(status);
     // An empty comment is replaced by the text "null comments", so the comment slot is never sent
     // empty.
     if(!comment.equals(null)&&!comment.equals("")) {

         a.settext8(comment);

     }
     else{
         String emptyComment="null comments";
         a.settext8(emptyComment);

     }
     FetchData fetchData = new FetchData(this,a);
     fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished(){

         @Override
         public void OnTaskFihishedEvent(String result) {

             Log.e("result",result);
             // FetchData reports failures through these fixed result strings; anything else is
             // treated as the JSON response body.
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
                     // Only a "code" of "200" counts as success; any other code shows the server's
                     // "message", and a body that is not valid JSON or lacks these keys shows the
                     // exception text.
                     if(jsonObject.getString("code").equals("200")){
                         // The success dialog's OK button triggers AuditDetail, which leaves this
                         // screen once that request succeeds.
                         ALertSuccess("Alert","Submitted Successfully");

                     }

                     else
                     {
                         String message=jsonObject.getString("message");
                         AlertBox("Error",message);
                     }


                 }
                 catch(Exception e){
                     AlertBox("Error",e.toString());
                 }

             }


         }


     });
     fetchData.execute();





 }



 /**
  * Shows a dialog with the given title and message; on Lollipop and later it uses the platform
  * Material alert theme.
  */
 public void AlertBox(String hearer, String message ){
     AlertDialog.Builder builder;
     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
     } else {
         builder = new AlertDialog.Builder(this);
     }
     builder.setTitle(hearer)
             .setMessage(message)
             .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                 // Empty handler: pressing OK just closes the dialog.
                 public void onClick(DialogInterface dialog, int which) {
                 }
             })
             .setIcon(android.R.drawable.ic_dialog_alert)
             .show();
 }
    /**
     * Requests the audit's detail with "itemAuditDetail"; here the slots carry user, project,
     * branch, audit, a different order from the submission request. On code "200" it opens
     * Audit_Detail with the raw response as "data", the four ids and flag "running".
     */
    public void AuditDetail(){
        PostAPiObject a=new PostAPiObject();
        a.settext1("itemAuditDetail");
        a.settext2(user);
        a.settext3(project);
        a.settext4(branch);
        a.settext5(audit);
        FetchData fetchData = new FetchData(this,a);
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

                            Intent intent=new Intent (Item_Detail_for_auditSummery.this,Audit_Detail.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // setFlags replaces the flags added on the line above, so only
                            // NEW_TASK and CLEAR_TASK take effect: the current task, this screen
                            // included, is cleared and Audit_Detail starts a fresh one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("data",result);
                            intent.putExtra("audit",audit);
                            intent.putExtra("user",user);
                            intent.putExtra("branch",branch);
                            intent.putExtra("project",project);
                            intent.putExtra("flag","running");
                            startActivity(intent);

                        }

                        else
                        {
                            String message=jsonObject.getString("message");
                            AlertBox("Error",message);
                        }


                    } catch(Exception e){
                        AlertBox("Error","Server error. Sorry for inconvenience. ");
                        // Logs the raw response so a body that failed to parse can be inspected.
                        Log.e("result",result);}


                }


            }


        });
        fetchData.execute();





    }

    /**
     * Reads the login state saved under "MyPrefs"; userName and id are null when never stored.
     */
    public  Preference   preferenceGetter(){
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        Preference prefer= new Preference(prefs.getBoolean("Login", false),
                prefs.getString("userName", null),
                prefs.getString("id", null),
                prefs.getBoolean("facebook", false),
                prefs.getBoolean("google", false)
        );
        return prefer;
    }

    /**
     * Same dialog as AlertBox, except that its OK button calls AuditDetail, so acknowledging a
     * successful submission starts the follow-up request.
     */
    public void ALertSuccess(String hearer, String message ){
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(hearer)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AuditDetail();

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Downloads one image off the main thread and, back on the main thread, appends it to layout
     * as a 100x100 thumbnail that opens full screen when tapped; it expects two parameters, the
     * URL and the media index as text.
     */
    private class GetImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;
       /**
        * Parameters kept from doInBackground for onPostExecute: [0] is the URL, [1] the index.
        */
       String [] urls_main;
        @Override
        protected Bitmap doInBackground(String... urls) {


            Bitmap map = downloadImage(urls[0]);



            // Stored here because onPostExecute receives only the bitmap.
            urls_main=urls;

            return map;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            main_Image=result;
            imageView =new ImageView(getApplicationContext());

            int width = 100;
            int height = 100;
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width,height);
            // The index becomes the view id; Integer.parseInt needs the second parameter to be a
            // plain integer.
            imageView.setId(Integer.parseInt(urls_main[1]));
            imageView.setPadding(2,2,2,2);
            imageView.setLayoutParams(parms);
            // A failed download passes a null bitmap, which leaves the thumbnail blank, but the
            // view is still added.
            imageView.setImageBitmap(result);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // The method to pass the url value to other
                    Intent fullScreenIntent = new Intent(Item_Detail_for_auditSummery.this, FullScreenImageActivity.class);
                    // Passes the URL, not the bitmap, under the "BitmapImage" key.
                    fullScreenIntent.putExtra("BitmapImage", urls_main[0]);
                    startActivity(fullScreenIntent);
                }
            });
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);


            // Thumbnails are appended in the order their tasks finish.
            layout.addView(imageView);
        }

        /**
         * Yields null when getHttpConnection gives no stream or throws; an IOException is only
         * logged.
         */
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, even though the thumbnail is shown at
            // 100x100.
            bmOptions.inSampleSize = 1;

            try {
                InputStream stream = getHttpConnection(url);
                bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString) throws IOException {


            // Returns null for a non-200 response (after disconnecting) or for any exception once
            // the connection is open; only exceptions from building the URL or opening the
            // connection reach the caller.
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                } else {
                    httpConnection.disconnect();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;



        }

    }



}
