/*
 * Integer codes for the waiting, upload and date dialog kinds.
 */
package com.talberix.widget;

public interface IDialogIndentity {

	int WAITING_DIALOG				=	0;
	int UPLOAD_DIALOG				=	1;
	int DATE_DIALOG					=	2;
}
