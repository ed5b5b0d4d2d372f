/*
 * Bean for a payment result with company name and contact, a paid amount and gift text.
 */
package com.talberix.datastructure;

public class PayComplete {
	private String company_contact;
	private String company_name;
	/**
	 * The amount is a float, and nothing here rounds it.
	 */
	private float real_pay;
	private String giftContent;
	public String getCompany_contact() {
		return company_contact;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getGiftContent() {
		return giftContent;
	}
	public float getReal_pay() {
		return real_pay;
	}
	public void setCompany_contact(String company_contact) {
		this.company_contact = company_contact;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}
	public void setReal_pay(float real_pay) {
		this.real_pay = real_pay;
	}
}
