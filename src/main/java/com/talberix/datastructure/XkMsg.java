package com.talberix.datastructure;

/**
 * The "message" envelope of a reply: resultCode (200 = success), resultMessage (shown in toasts) and
 * data, kept as JSON text so that each caller parses it into its own type (object or array).
 */
public class XkMsg {
	private int resultCode;
	private String resultMessage;
	private String data;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
