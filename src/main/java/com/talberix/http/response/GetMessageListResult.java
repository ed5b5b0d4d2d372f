/*
 * Plain holder for a list of NewMessageData; the getter returns, and the setter stores, the same
 * list reference without copying it.
 */
package com.talberix.http.response;

import com.talberix.datastructure.NewMessageData;

import java.util.ArrayList;

public class GetMessageListResult {

	private ArrayList<NewMessageData> messageDeatilList;

	public ArrayList<NewMessageData> getMessageDeatilList() {
		return messageDeatilList;
	}

	public void setMessageDeatilList(
			ArrayList<NewMessageData> messageDeatilList) {
		this.messageDeatilList = messageDeatilList;
	}
	
}
