/*
 * A generic carrier of up to ten request strings handed to FetchData; the callers shown put the
 * request name in text1 and its parameters in the slots after it, leaving the rest null.
 */
package com.rentaria.net;

public class PostAPiObject {
    /**
     * All slots start null; how many are used depends on the request named in text1, e.g.
     * itemSubmission fills text1 to text8 and itemAuditDetail only text1 to text5.
     */
    String  text1= null;
    String  text2= null;
    String  text3= null;
    String  text4= null;
    String  text5= null;
    String  text6= null;
    String  text7= null;
    String  text8= null;
    String  text9= null;
    String  text10=null;


    public String gettext1() {
        return text1;
    }

    public void settext1(String text1) {
        this.text1 = text1;
    }

    public String gettext2() {
        return text2;
    }

    public void settext2(String text2) {
        this.text2 = text2;
    }

    public String gettext3() {
        return text3;
    }

    public void settext3(String text3) {
        this.text3 = text3;
    }

    public String gettext4() {
        return text4;
    }

    public void settext4(String text4) {
        this.text4 = text4;
    }

    public String gettext5() {
        return text5;
    }

    public void settext5(String text5) {
        this.text5 = text5;
    }

    public String gettext6() {
        return text6;
    }

    public void settext6(String text6) {
        this.text6 = text6;
    }

    public String gettext7() {
        return text7;
    }

    public void settext7(String text7) {
        this.text7 = text7;
    }

    public String gettext8() {
        return text8;
    }

    public void settext8(String text8) {
       this. text8= text8;
    }

    public String gettext9() {
        return text9;
    }

    public void settext9(String text9) {
        this.text9 = text9;
    }

    public String gettext10() {
        return text10;
    }

    public void settext10(String text10) {
        this.text10 = text10;
    }
    /**
     * Returns a new object holding the same ten references; Strings are immutable, so changing the
     * copy's slots never affects this one.
     */
    public PostAPiObject getData(){
        PostAPiObject flag=new PostAPiObject();
        flag.text1=this.text1;
        flag.text2=this.text2;
        flag.text3=this.text3;
        flag.text4=this.text4;
        flag.text5=this.text5;
        flag.text6=this.text6;
        flag.text7=this.text7;
        flag.text8=this.text8;
        flag.text9=this.text9;
        flag.text10=this.text10;

        return flag;
    }
    /**
     * Overwrites all ten slots from obj, nulls included, so slots obj left unset are cleared here
     * too.
     */
    public void setData(PostAPiObject obj ){
         this.text1=obj.text1;
         this.text2=obj.text2;
        this.text3=obj.text3;
        this.text4=obj.text4;
        this.text5=obj.text5;
        this.text6=obj.text6;
        this.text7=obj.text7;
        this.text8=obj.text8;
        this.text9=obj.text9;
        this.text10=obj.text10;
    }


}
