/*
 * Dialog that offers two ways to remove one conversation: with its stored messages, or the
 * conversation alone. The choice is carried out through the Hyphenate chat manager, then reported
 * to the given MyDialogItemListen, and the dialog closes.
 */
package com.talberix.xkfriendclient.activity.im.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.talberix.R;

/**
 * 长按会话时的删除对话框：删除会话和聊天记录，或只删除会话
 */
public class MyDeleteDialog extends Dialog implements View.OnClickListener {
	private final String username;
	private final MyDialogItemListen listen;

	public MyDeleteDialog(Context context, String username, MyDialogItemListen listen) {
		super(context);
		this.username = username;
		this.listen = listen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_delete_conversation_dialog);
		findViewById(R.id.tv_delete_conversation_messages).setOnClickListener(this);
		findViewById(R.id.tv_delete_conversation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_delete_conversation_messages) {
			// true also deletes the stored messages; the other branch passes false to keep them.
			EMClient.getInstance().chatManager().deleteConversation(username, true);
			listen.deletConverAndMess();
		} else {
			// Any view other than the delete-with-messages item takes this branch.
			EMClient.getInstance().chatManager().deleteConversation(username, false);
			listen.deletConversation();
		}
		dismiss();
	}

	public interface MyDialogItemListen {
		void deletConverAndMess();

		void deletConversation();
	}
}
