package com.talberix.xkfriendclient.activity.im.fragment;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.util.GlideUtils;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.im.activity.ChatActivity;
import com.talberix.xkfriendclient.activity.im.bean.ConversationBean;
import com.talberix.xkfriendclient.activity.im.bean.UnReadImNotice;
import com.talberix.xkfriendclient.activity.im.dao.DbManageHelper;
import com.talberix.xkfriendclient.activity.im.utils.EaseCommonUtils;
import com.talberix.xkfriendclient.activity.im.utils.EaseSmileUtils;
import com.talberix.xkfriendclient.activity.im.utils.EaseUi;
import com.talberix.xkfriendclient.activity.im.view.MyDeleteDialog;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConversationFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ConversationFragment";
    private RecyclerView recycleView;
    private RelativeLayout emptyView;
    private SuperSwipeRefreshLayout superRefresh;
    private List<String> listData = new ArrayList<>();
    private Context context;
    private CommonAdapter<EMConversation> commonAdapter;
    private List<EMConversation> emConversations = new ArrayList<>();//会话的集合
    private EMMessageListener emMessageListener;
    private String username;
    private int ChatResultCode = 10001;
    private boolean isUnreadMessage;

    private void initAdapter() {
        if (commonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recycleView.addItemDecoration(new MyDecoration(context, LinearLayoutManager.VERTICAL));
            commonAdapter = new CommonAdapter<EMConversation>(context, R.layout.item_conversation_fragment, emConversations) {
                @Override
                protected void convert(ViewHolder holder, EMConversation emConversation, int position) {
                    final String username = emConversation.conversationId();
                    ImageView mignore = (ImageView) holder.getView(R.id.iv_unread_message_item_conversation);//未读消息
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_icon_item_conversation_fragment);
                    String nickName = username;
                    List<ConversationBean> conversationBeanList = DbManageHelper.getInstance().selectContactLogin(username);
                    if (conversationBeanList != null && conversationBeanList.size() > 0) {
                        String userIcon = conversationBeanList.get(0).pic_path;
                        nickName = conversationBeanList.get(0).user_name;
                        if (!TextUtils.isEmpty(nickName)) {
                            holder.setText(R.id.name_item_conversation_fragment, nickName);
                        } else {
                            nickName = username;
                        }
                        GlideUtils.loadCircle(context, imageView, App.getImageUrl() + userIcon, R.drawable.default_head);
                    } else {
                        imageView.setImageResource(R.drawable.default_head);
                        holder.setText(R.id.name_item_conversation_fragment, username);
                    }

                    EMMessage message = emConversation.getLastMessage();
                    String from = message.getUserName();
                    int unreadMsgCount = emConversation.getAllMsgCount();
                    if (unreadMsgCount != 0) {
                        // show the content of latest message
                        EMMessage lastMessage = emConversation.getLastMessage();
                        String timestamp = null;
                        String content = null;
                        if (lastMessage != null) {
                            timestamp = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()));
                            holder.setText(R.id.tv_time_item_conversation_fragment, timestamp);
                            TextView textView = (TextView) holder.getView(R.id.context_item_conversation_fragment);
                            if (lastMessage.getType() == EMMessage.Type.TXT) {
                                EMTextMessageBody txtBody = (EMTextMessageBody) lastMessage.getBody();
                                content = txtBody.getMessage();
                                textView.setText(EaseSmileUtils.getSmiledText(context, content), TextView.BufferType.SPANNABLE);
                            } else {
                                String digest = EaseCommonUtils.getMessageDigest(lastMessage, context);
                                textView.setText(""+EaseSmileUtils.getSmiledText(getContext(), digest), TextView.BufferType.SPANNABLE);
                            }
                        }


                    }

                    //未读消息的问题
                    if (emConversation.getUnreadMsgCount() > 0) {
                        // 显示未读消息标记
                        mignore.setVisibility(View.VISIBLE);
                        isUnreadMessage = true;
                        Log.d(TAG, "convert: " + isUnreadMessage);
                        EventBus.getDefault().post(new UnReadImNotice(isUnreadMessage));
                    } else {
                        mignore.setVisibility(View.INVISIBLE);
                    }

                    final String finalNickName = nickName;
                    holder.setOnClickListener(R.id.rl_item_conversation_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isUnreadMessage = false;
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("userId", username);
                            intent.putExtra("nick", finalNickName);
                            startActivityForResult(intent, ChatResultCode);
                        }
                    });
                    holder.setOnLongClickListener(R.id.rl_item_conversation_fragment, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            new MyDeleteDialog(context,username, new MyDeleteDialog.MyDialogItemListen() {
                                @Override
                                public void deletConverAndMess() {
                                    initData();

                                }

                                @Override
                                public void deletConversation() {
                                    Log.d(TAG,"deletConversation: \u5220\u9664\u4f1a\u8bdd");
                                    initData();
                                }
                            }).show();
                            return false;
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
            Log.d(TAG, "initAdapter2: " + isUnreadMessage);
            EventBus.getDefault().post(new UnReadImNotice(isUnreadMessage));
        }


    }

    private void initData() {//获取所有的对话框的缓存的集合
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    emConversations.clear();
                    emConversations.addAll(loadConversationList());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (emConversations == null || emConversations.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                recycleView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                                recycleView.setVisibility(View.VISIBLE);
                                initAdapter();
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.d(TAG, "run: " + e.toString());
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private void initView() {
        ((TextView) getView().findViewById(R.id.leftback_title_tv)).setText("\u4f1a\u8bdd\u5217\u8868");
        getView().findViewById(R.id.leftback_title_btn).setOnClickListener(this);
        recycleView = (RecyclerView) getView().findViewById(R.id.recycle_conversation_list_fragment);
        emptyView = (RelativeLayout) getView().findViewById(R.id.rl_conversation_empty);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversation_list_fragment, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn:
                getActivity().finish();
                break;
        }
    }


    private void registMessageListen() {
        emMessageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                for (EMMessage message : messages) {
                    String username = null;
                    //群组消息
                    if (message.getChatType() == EMMessage.ChatType.GroupChat
                            || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                        username = message.getTo();
                    } else {
                        //单聊消息
                        username = message.getFrom();
                    }
                    EaseUi.getInstace().getNoticeMessage().onNewMsg(message);
                    Log.d(TAG, "onMessageReceived: \u6570\u636e\u5237\u65b0");
                    initData();
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);
    }

    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    protected List<EMConversation> loadConversationList() {
        // get all conversations
        EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();//所有的对话

        Log.d(TAG, "loadConversationList: " + conversations.size());
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // collect last message times while holding the map's lock
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult: \u8fd4\u56de\u754c\u9762\u5237\u65b0");
        initData();

    }

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
        initView();
        initData();
        registMessageListen();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }
}
