/*
 * Shows one Hyphenate conversation as a list of bubbles, built in code as a SwipeRefreshLayout
 * that wraps a ListView. init opens or creates the conversation and attaches the adapter; the
 * refresh methods re-read the loaded messages and then set the scroll position, and they do
 * nothing before init. Taps go first to an optional MessageListItemClickListener; otherwise voice
 * messages play through a single MediaPlayer, which is released when the view leaves the window.
 */
package com.talberix.xkfriendclient.activity.im.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.activity.im.utils.EaseCommonUtils;
import com.talberix.xkfriendclient.activity.im.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：下拉加载更早的消息，发出的消息靠右，收到的靠左
 */
public class ChatMessageList extends RelativeLayout {
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listView;
	private MessageAdapter adapter;
	private EMConversation conversation;
	private MessageListItemClickListener itemClickListener;

	public ChatMessageList(Context context) {
		this(context, null);
	}

	public ChatMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		swipeRefreshLayout = new SwipeRefreshLayout(context);
		listView = new ListView(context);
		listView.setDivider(null);
		// Normal transcript mode scrolls to new data only while the last row is already in view.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param toChatUsername 对方的账号或群id
	 * @param chatType 1单聊，2群聊，3聊天室
	 * @param customChatRowProvider 自定义消息行，未用
	 */
	public void init(String toChatUsername, int chatType, Object customChatRowProvider) {
		// The final true asks Hyphenate to create the conversation if it does not exist yet.
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
				EaseCommonUtils.getConversationType(chatType), true);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// Shows the newest message right away.
		refreshSelectLast();
	}

	/** 刷新并滚到最后一条 */
	public void refreshSelectLast() {
		if (adapter == null) {
			return;
		}
		adapter.refresh();
		if (adapter.getCount() > 0) {
			// Selecting the last index brings the newest message into view; an empty list skips
			// this.
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/** 刷新并滚到position */
	public void refreshSeekTo(int position) {
		if (adapter == null) {
			return;
		}
		adapter.refresh();
		// position is an index into the refreshed list, counted from the oldest message now
		// loaded.
		listView.setSelection(position);
	}

	public EMMessage getItem(int position) {
		// Needs init first, because the adapter is null until then.
		return adapter.getItem(position);
	}

	public SwipeRefreshLayout getSwipetRefresh() {
		return swipeRefreshLayout;
	}

	public ListView getListView() {
		return listView;
	}

	public void setItemClickListener(MessageListItemClickListener listener) {
		itemClickListener = listener;
	}

	private class MessageAdapter extends BaseAdapter {
		private List<EMMessage> messages = new ArrayList<EMMessage>();

		void refresh() {
			// Replaces the list with whatever the conversation has loaded now, rather than
			// appending to it.
			messages = conversation.getAllMessages();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is a FrameLayout whose only child is the bubble, so a recycled row is
			// reused by taking child 0.
			FrameLayout row = (FrameLayout) convertView;
			TextView bubble;
			if (row == null) {
				row = new FrameLayout(getContext());
				int padding = Util.dip2px(getContext(), 8);
				row.setPadding(padding, padding, padding, padding);
				bubble = new TextView(getContext());
				bubble.setPadding(padding, padding, padding, padding);
				row.addView(bubble);
			} else {
				bubble = (TextView) row.getChildAt(0);
			}
			final EMMessage message = getItem(position);
			boolean send = message.direct() == EMMessage.Direct.SEND;
			bubble.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					send ? Gravity.RIGHT : Gravity.LEFT));
			bubble.setBackgroundColor(send ? 0xFFA0E75A : 0xFFFFFFFF);
			if (message.getType() == EMMessage.Type.TXT) {
				bubble.setText(EaseSmileUtils.getSmiledText(getContext(), ((EMTextMessageBody) message.getBody()).getMessage()));
			} else if (message.getType() == EMMessage.Type.VOICE) {
				// A voice bubble shows the digest, a space, the length and a double quote; for
				// example, 5 seconds gives [语音] 5".
				bubble.setText(EaseCommonUtils.getMessageDigest(message, getContext()) + " "
						+ ((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
			} else {
				bubble.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
			}
			bubble.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A listener that returns true claims the tap, and the default handling below
					// is skipped.
					if (itemClickListener != null && itemClickListener.onBubbleClick(message)) {
						return;
					}
					if (message.getType() == EMMessage.Type.VOICE) {
						playVoice(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
					}
				}
			});
			bubble.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onBubbleLongClick(message);
					}
					// The long press is always consumed, listener or not, so no click follows it.
					return true;
				}
			});
			return row;
		}
	}

	private MediaPlayer mediaPlayer;

	/** 播放语音消息 */
	private void playVoice(String path) {
		try {
			if (mediaPlayer != null) {
				// Releasing the previous player first means only one voice plays at a time;
				// tapping another voice stops the first.
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					// The field is cleared only while it still points at this player, so a newer
					// player started since then is kept.
					if (mediaPlayer == mp) {
						mediaPlayer = null;
					}
				}
			});
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// On failure the player stays in the field and is released by the next playVoice or on
			// detach.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mediaPlayer != null) {
			// Stops any playback when the list leaves the window.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public interface MessageListItemClickListener {
		void onUserAvatarClick(String userId);

		void onUserAvatarLongClick(String userId);

		void onResendClick(EMMessage message);

		void onBubbleLongClick(EMMessage message);

		/** 返回true表示已处理，不再做默认的处理(如播放语音) */
		boolean onBubbleClick(EMMessage message);
	}
}
