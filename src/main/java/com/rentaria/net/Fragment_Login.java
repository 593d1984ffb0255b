/*
 * Signs a user in with an email and password typed into this screen, and clears any stored login
 * as soon as the screen is shown. Two text watchers keep one validity flag each, checking the text
 * through Home, and the sign-in button is enabled only while both flags are true. The button sends
 * the fields through FetchData. The reply is matched against the known error strings or parsed as
 * JSON, and a success stores the login through Home and moves to another screen. The fragment
 * casts its activity to Home throughout, so it only works when hosted by Home.
 */
package com.rentaria.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;

import org.json.JSONObject;

public class Fragment_Login extends Fragment implements View.OnClickListener {
    CallbackManager callbackManager;
    ProgressDialog dialog;
    private ProgressDialog progress;
    EditText email,password;
    TextView p_error,e_error;
    /**
     * Each watcher writes its own flag and reads the other's, so these two fields are the only
     * state that decides whether the sign-in button is enabled.
     */
    boolean passwordValid;
    boolean emailValid;
    Button signin;

    private ProgressBar spinner;


    public Fragment_Login() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        // Reset on every view creation so a rebuilt screen counts both fields as invalid until the
        // user edits them.
        emailValid = false;
        passwordValid = false;
        // The views are looked up through the activity rather than the view passed in, so they
        // must already be in the activity's hierarchy when this runs.
        email=(EditText)getActivity().findViewById(R.id.input_email);
        password=(EditText)getActivity().findViewById(R.id.input_password);
        e_error=(TextView)getActivity().findViewById(R.id.erroremail);
        p_error=(TextView)getActivity().findViewById(R.id.errorpassword);
        signin=(Button)getActivity().findViewById(R.id.btn_login);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. For example, a valid email with a still-invalid password
                // sets emailValid true but keeps the button disabled. A later valid password then
                // finds emailValid true and enables it.
                boolean em=((Home)getActivity()).isEmailValid(s);
                if(em) {
                    e_error.setVisibility(View.INVISIBLE);
                    emailValid=true;
                    if(!passwordValid)
                    {
                        signin.setEnabled(false);
                    }
                    else
                    {
                        signin.setEnabled(true);
                    }
                }
                else
                {
                    e_error.setVisibility(View.VISIBLE);
                    emailValid=false;
                    // Any invalid email disables the button whatever the password state.
                    signin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the email watcher, with Home's password check and the roles of the two
                // flags swapped.
                boolean em=((Home)getActivity()).isPasswordValid(s);
                if(em) {
                    p_error.setVisibility(View.INVISIBLE);
                    passwordValid=true;
                    if(!emailValid)
                    {
                        signin.setEnabled(false);
                    }
                    else
                    {
                        signin.setEnabled(true);
                    }
                }
                else
                {
                    p_error.setVisibility(View.VISIBLE);
                    passwordValid=false;
                    signin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        spinner = (ProgressBar)getActivity().findViewById(R.id.progressBar1);
        getActivity().setTitle("Login");
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field text as typed, with no trimming.
                callAsync(email.getText().toString(),password.getText().toString());
            }
        });
        // This Preference is fetched before the reset on the next line, and the login check below
        // is made on it.
        Preference getUser=((Home)getActivity()).preferenceGetter();
        ((Home)getActivity()).preferanceSetter(false,null,false,false,null);
        email.setEnabled(true);
        password.setEnabled(true);
        // The toast appears only when the earlier Preference reports a login, so a first visit
        // with nothing stored shows nothing.
        if (getUser.loginstatus()){
            Toast.makeText(getActivity(),"logout successfully",Toast.LENGTH_SHORT).show();
        }
        ((Home)getActivity()).listAdapterFunction();

    }



    @Override
    public void onClick(View v) {
    }
    /**
     * Saves the login through Home, hides the keyboard, refreshes Home's list and switches to the
     * "Rating" screen, in that order.
     */
    public void Login_Function(String userName,Boolean fb,Boolean google,String id)
    {
        ((Home)getActivity()).preferanceSetter(true,userName,fb,google,id);
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from the view that currently has focus in the activity.
        input.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        ((Home)getActivity()).listAdapterFunction();
        ((Home) getActivity()).displaySelectedScreen("Rating");
    }

    /**
     * Packs the action name and both fields into a PostAPiObject and runs it through FetchData.
     * The reply comes back as a string in OnTaskFihishedEvent.
     */
    void callAsync(String email,String password) {
        final PostAPiObject request=new PostAPiObject();
        request.text1="login";
        request.text2=email;
        request.text3=password;
        FetchData fetchData = new FetchData(getActivity(),request);
        fetchData.setOnTaskFinishedEvent(new FetchData.OnTaskExecutionFinished() {
            @Override
            public void OnTaskFihishedEvent(String result) {
                // The screen was left before this reply came, so there is nothing to show it on.
                if (getActivity() == null) {
                    return;
                }
                // These three fixed strings mark a failed request. Any other reply is treated as
                // JSON.
                if (result.equals("network_not_avilable")) {
                    AlertBox("Error", "Internet is not avilable");
                } else if (result.equals("mainError")) {
                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else if (result.equals("bindingError")) {
                    AlertBox("Error", "Fields are not correct. Try connect later");
                } else {
                    try {
                        JSONObject c = new JSONObject(result);
                        // The reply counts as a success only when "code" reads "200". Android's
                        // org.json getString turns a numeric 200 into that text as well.
                        if (c.getString("code").equals("200")) {
                            String email = c.getString("email");
                            String id = c.getString("id");
                            Toast.makeText(getContext(),"User : "+email+"\n logged in successfully.",Toast.LENGTH_SHORT).show();
                            Login_Function(email, false, false, id);

                            ((Home) getActivity()).displaySelectedScreen("Main");
                        } else {
                            String message = c.getString("message");
                            AlertBox("Error", message);
                        }
                    } catch (Exception e) {
                        // Catches malformed JSON and any missing key, such as "email", "id" or
                        // "message", and shows one generic message.
                        AlertBox("Error", "Server error. Sorry for inconvenience. ");
                    }
                }

            }
        });
        fetchData.execute();
    }
    /**
     * Shows a one-button alert with the given title and message and leaves the screen unchanged
     * otherwise.
     */
    public void AlertBox(String hearer,String message)
    {
        android.app.AlertDialog.Builder builder=null;
        // From Lollipop on, the platform Material alert theme is used. Older versions get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.app.AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(getActivity());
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
}
