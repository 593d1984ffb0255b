/*
 * Holds one audit summary row: a code string, ten text fields and a check flag, each with a getter
 * and a setter. The adapter displays text1 to text3, searches text1 to text3 and text6, and splits
 * code on commas into the ids for an item request.
 */
package com.rentaria.net;

public class Audit_Summery_Adapter_Item_Structure {

	// ListItem object with its attributes
	String code = null;
	String text1 = null;
	String text2 = null;
	String text3 = null;
	String text4 = null;
	String text5 = null;
	String text6 = null;
	String text7 = null;
	String text8 = null;
	String text9= null;
	String text10= null;
	
	/**
	 * Starts false; getStatus and setStatus read and write it under a different name.
	 */
	Boolean check = false;
	
	// Setter and getter methods
	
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
		this.text8 = text8;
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


	public Boolean getStatus() {
		return check;
	}

	public void setStatus(Boolean check) {
		this.check = check;
	}


	/**
	 * Returns a new object with every field copied. The strings are shared, but Java strings are
	 * immutable, so changing the copy's fields leaves this object unchanged.
	 */
	public Audit_Summery_Adapter_Item_Structure getData(){
		
		Audit_Summery_Adapter_Item_Structure value = new Audit_Summery_Adapter_Item_Structure();
		value.code = this.code;
		value.text1 = this.text1;
		value.text2 = this.text2;
		value.text3 = this.text3;
		value.text4 = this.text4;
		value.text5 = this.text5;
		value.text6 = this.text6;
		value.text7 = this.text7;
		value.text8 = this.text8;
		value.text9 = this.text9;
		value.text10 = this.text10;

		value.check = this.check;
		
		return value;
		
	}
	
	/**
	 * Overwrites all eleven strings and the flag from value; a null value throws on the first
	 * read.
	 */
	public void setData(Audit_Summery_Adapter_Item_Structure value){
		
		this.code = value.code;
		this.text1 = value.text1;
		this.text2 = value.text2;
		this.text3 = value.text3;
		this.text4 = value.text4;
		this.text5 = value.text5;
		this.text6 = value.text6;
		this.text7 = value.text7;
		this.text8 = value.text8;
		this.text9= value.text9;
		this.text10= value.text10;

		this.check = value.check;

	}
	
	

}
