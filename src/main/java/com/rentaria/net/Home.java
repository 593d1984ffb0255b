/*
 * Hosts a navigation drawer and a content frame, and swaps fragments into the frame by screen
 * name. Login state is kept in the "MyPrefs" shared preferences: preferanceSetter writes it and
 * preferenceGetter reads it back as a Preference. onCreate and the drawer list read that state to
 * choose between the Main and Login screens and between the one-entry "Logout" and "Login" menus.
 * The drawer field must be set before listAdapterFunction or displaySelectedScreen runs, because
 * both close it. It also offers an email-format check and a password-length check.
 */
package com.rentaria.net;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

public class Home extends AppCompatActivity {


ListView sidemenubarlist;
    /**
     * Item names and image ids are paired by index, so each name array and its image array must
     * stay the same length.
     */
    String [] LogOutItems={"Login"};
    Integer [] logOutImages={R.drawable.card};
    String [] LoginItems={"Logout"};
    Integer [] loginImages={R.drawable.card};

    CustomList adapter;
    DrawerLayout  drawer;
    ConstraintLayout contentHome;
    TextView usr_name;
    private static final int RC_SIGN_IN = 9001;
    /**
     * The preference file name shared by the setter and the getter, so both see the same stored
     * keys.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private static final String TAG = "SignInActivity";
    CallbackManager callbackManager ;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is set up before its callback manager is created and before the layout
        // is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        contentHome=(ConstraintLayout) findViewById(R.id.content_frame);

         // Assigned before listAdapterFunction and displaySelectedScreen are called below, because
         // both call closeDrawer on this field.
         drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Brings the toolbar's drawer icon into line with the drawer's current open or closed
        // state.
        toggle.syncState();

        // Read once at startup. A logged-in user gets the Main screen and an underlined name;
        // anyone else gets Login.
        Preference getUserStatus=preferenceGetter();


        listAdapterFunction();
        usr_name=(TextView)findViewById(R.id.usr_name);
        if (getUserStatus.loginstatus()==true) {
            displaySelectedScreen("Main");
            SpannableString content = new SpannableString(getUserStatus.username());
            // The underline covers the whole name. A null stored name fails here, because its
            // length is taken.
            content.setSpan(new UnderlineSpan(), 0, getUserStatus.username().length(), 0);
            usr_name.setText(content);
        }
        else {
            displaySelectedScreen("Login");
        }

    }
    @Override
    public void onBackPressed() {
        // Looks the drawer up again rather than using the field; both refer to the same view.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Chooses which one-entry menu to show from the stored login status at the time of the call.
     */
    public void listAdapterFunction(){
        sidemenubarlist=(ListView)findViewById(R.id.sidemenubarlist);
        Preference getUser=preferenceGetter();
        if (getUser.loginstatus()==true){
            adapter = new CustomList(Home.this, LoginItems, loginImages);
            sidemenubarlist.setAdapter(adapter);


        }else {
             adapter = new CustomList(Home.this, LogOutItems, logOutImages);
            sidemenubarlist.setAdapter(adapter);


        }

        sidemenubarlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Fades the tapped row over three seconds as touch feedback.
                Animation animation1  = new AlphaAnimation(0.1f,2.0f);
                animation1.setDuration(3000);
                view.startAnimation(animation1);
                // The status is read again at click time, so the branch follows the current
                // preferences rather than the state when the list was built.
                Preference getUserStatus=preferenceGetter();
                // == compares references. It matches here because the array entry and the literal
                // are the same interned constant.
                if (getUserStatus.loginstatus()==true &&LoginItems[position]=="Logout" ){
                    drawer.closeDrawer(GravityCompat.START);
                    displaySelectedScreen(LoginItems[position]);
                }
                if (getUserStatus.loginstatus()==false && LogOutItems[position]=="Login"){
                    displaySelectedScreen(LogOutItems[position]);
                }

             if (getUserStatus.loginstatus()==true && !LoginItems[position].equals("Logout"))
               {
                   drawer.closeDrawer(GravityCompat.START);
                    displaySelectedScreen(LoginItems[position]);
                 }

                if (getUserStatus.loginstatus()==false && !LogOutItems[position].equals("Login"))
                {
                    drawer.closeDrawer(GravityCompat.START);
                    displaySelectedScreen(LogOutItems[position]);
                }



            }
        });

    }

    /**
     * Maps a screen name to a fragment. "Logout" shows the login fragment too, and this method
     * does not touch the preferences. An unknown name leaves the frame as it is, but the drawer is
     * still closed.
     */
    public void displaySelectedScreen(String items) {
        Fragment fragment=null;

        switch (items){
            case "Login":
                fragment = new Fragment_Login();
                break;

            case "Main":
                fragment=new Fragment_main();
                break;
            case "Logout":
                fragment=new Fragment_Login();
                break;
        }

        if (fragment !=null){
            FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
            // Replaces whatever fragment is in content_frame. The transaction is not put on the
            // back stack, so Back does not return to the previous screen.
            ft.replace(R.id.content_frame,fragment);
            ft.commit();
        }
        drawer.closeDrawer(GravityCompat.START);
    }
    /**
     * Writes all five keys in one edit. apply updates the in-memory values at once, so a
     * preferenceGetter call right after sees them, while the disk write happens later.
     */
    public void preferanceSetter(Boolean loginStatus, String username, Boolean facebook, Boolean google, String id){
        SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean("Login", loginStatus);
        editor.putString("userName", username);
        editor.putBoolean("facebook", facebook);
        editor.putBoolean("google", google);
        editor.putString("id",id);
        editor.apply();

    }
    /**
     * Missing keys fall back to false or null; for example, a fresh install reads as logged out
     * with a null name. The constructor takes id before the two provider flags, an order that
     * differs from the setter's parameters.
     */
    public Preference preferenceGetter(){
        SharedPreferences prefs = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        Preference prefer=new   Preference(prefs.getBoolean("Login",false),prefs.getString("userName", null),
                prefs.getString("id",null), prefs.getBoolean("facebook",false), prefs.getBoolean("google",false));
        return prefer;
    }
    public boolean isEmailValid(CharSequence email) {

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    boolean isPasswordValid(CharSequence password) {
        // Length must be 5 to 20 inclusive: "abcd" (4 characters) fails, and a 20-character
        // password passes.
        if (password != null && password.length() >= 5 && password.length() <= 20) {
            return true;
        } else {
            return false;
        }

    }
    @Override
    protected void onStop() {
        super.onStop();

        // Hide progress dialog if it is showing
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
