/*
 * Immutable description of a purchasable item: id, price, pay code, name and content. Note that
 * the constructor takes payCode before name.
 */
package com.pay;

public class PayProp {
	private int id;
	private int price;
	private String name;
	private String content;
	private String payCode;

	public PayProp(int id, int price, String payCode, String name,
			String content) {
		this.id = id;
		this.price = price;
		this.name = name;
		this.content = content;
		this.payCode = payCode;
	}

	public int getId() {
		return id;
	}

	public int getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getPayCode() {
		return payCode;
	}
}
