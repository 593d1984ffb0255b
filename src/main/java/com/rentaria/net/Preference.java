/*
 * Value holder for the saved login state (login flag, user name, id, and the facebook and google
 * flags) as built by preferenceGetter.
 */
package com.rentaria.net;

public class Preference {
    /**
     * Name of the shared preferences file; it matches the "MyPrefs" literal that preferenceGetter
     * reads.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private final Boolean loginstatus;
    private final String username;
    private Boolean facebook;
    private Boolean google;
    private final String id;

    public  Preference(Boolean loginstatus, String username, String id,  Boolean facebook,Boolean google ){
        this.loginstatus=loginstatus;
        this.username=username;
        this.facebook=facebook;
        this.google=google;
        this.id=id;
    }
    public  boolean loginstatus (){
        return this.loginstatus;
    }
    public  String username (){
        return this.username;
    }

    public Boolean facebook() {
        return facebook;
    }

    public Boolean google() {
        return google;
    }

    public String id() {
        return id;
    }
}
