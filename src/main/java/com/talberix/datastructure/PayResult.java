package com.talberix.datastructure;

import android.text.TextUtils;

/**
 * The answer of an Alipay payment (PayTask.pay), text of the form
 * resultStatus={9000};memo={...};result={...}. resultStatus "9000" = paid.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("result=")) {
				result = valueOf(part);
			}
		}
	}

	/** The text between "={" and the last "}" of key={value}. */
	private static String valueOf(String part) {
		int start = part.indexOf("={") + 2;
		int end = part.lastIndexOf("}");
		return (start < 2 || end < start) ? part.substring(part.indexOf('=') + 1) : part.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
