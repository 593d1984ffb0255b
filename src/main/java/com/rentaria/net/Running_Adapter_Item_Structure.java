/*
 * Holds one list row's display texts and a comma-separated id code that Running_Adapter and
 * Submitted_Adapter split when a row is tapped.
 */
package com.rentaria.net;

public class Running_Adapter_Item_Structure {

    /**
     * The adapters read parts[0] as user, parts[1] as audit, parts[2] as project and parts[3] as
     * branch, so the code needs at least four fields.
     */
    String code					= null;
    String text1	         	= null;     // data
    String text2				= null;     // image
    String text3				= null;     // date
    String text4			    = null;     // creator
    String text5				= null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    /**
     * Returns a new object holding the same six field references; because strings are immutable,
     * reassigning the copy's fields leaves this object unchanged.
     */
    public Running_Adapter_Item_Structure getData() {
        Running_Adapter_Item_Structure obj=new Running_Adapter_Item_Structure();
        obj.code=this.code;
        obj.text1=this.text1;
        obj.text2=this.text2;
        obj.text3=this.text3;
        obj.text4=this.text4;
        obj.text5=this.text5;
        return obj;
    }

    /**
     * Copies all six fields from data, which must be non-null.
     */
    public void setData(Running_Adapter_Item_Structure data) {
        this.code=data.code;
        this.text1=data.text1;
        this.text2=data.text2;
        this.text3=data.text3;
        this.text4=data.text4;
        this.text5=data.text5;
    }
}
