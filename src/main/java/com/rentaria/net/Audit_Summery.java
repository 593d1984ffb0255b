package com.rentaria.net;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Summary of one audit, opened from Audit_Detail with the extras "user", "audit", "project" and
 * "branch"; Inner_Fragment_list lists the audit's verified items.
 */
public class Audit_Summery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content makes the list fragment the whole screen, so no layout is
        // set here.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Inner_Fragment_list()).commit();
    }

    /**
     * The audit to list: text1 user, text2 audit, text3 project, text4 branch.
     */
    public Running_Adapter_Item_Structure provideINfo() {
        // Without extras this is null and the next lines throw; a missing key only gives null
        // text.
        Bundle extras = getIntent().getExtras();
        Running_Adapter_Item_Structure info = new Running_Adapter_Item_Structure();
        info.text1 = extras.getString("user");
        info.text2 = extras.getString("audit");
        info.text3 = extras.getString("project");
        info.text4 = extras.getString("branch");
        return info;
    }
}
