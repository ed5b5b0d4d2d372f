/*
 * Shows another user's profile page and lets the signed-in user add, message, remove or report
 * that user. onCreate reads the target user id from the intent, builds the header, skill list and
 * menu grid, then asks the server for the relation between the signed-in user and that target. The
 * relation response fills the header, chooses which of the add, message and delete buttons appear,
 * and then starts the skill request, so skills load only after that first call succeeds. Clicks on
 * the header, dialogs and grid go through onClick and onItemClick, which open other screens with
 * the target id or send add, cancel and neighbourhood-service requests. The avatar, add-friend,
 * report and grid actions do nothing until the relation response has set mFriendInfo.
 */
package com.talberix.xkfriendclient.userhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AddFriendRequestJson;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.GetFriendRelationRequestJson;
import com.talberix.http.request.json.GetMessageNumRequestJson;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.http.response.SkillListResponseJson;
import com.talberix.im.MyInfoContentType;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.GlideUtils;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.AddFriendDialog;
import com.talberix.widget.CustomDialog;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.ImgListView;
import com.talberix.widget.ReportDialog;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.MyBusinessCommentActivity;
import com.talberix.xkfriendclient.MyChannelActivity;
import com.talberix.xkfriendclient.MyPartyActivity;
import com.talberix.xkfriendclient.MyVillageSightActivity;
import com.talberix.xkfriendclient.activity.im.activity.ChatActivity;
import com.talberix.xkfriendclient.activity.im.bean.ConversationBean;
import com.talberix.xkfriendclient.activity.im.dao.DbManageHelper;
import com.talberix.xkfriendclient.activity.im.json.ContactListJson;
import com.talberix.xkfriendclient.adapter.SkillListAdapter;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenYesOrRequestJson;
import com.talberix.xkfriendclient.linli.model.OpenJsonData;
import com.talberix.xkfriendclient.qzone.activity.QzonePersonListActivity;
import com.talberix.xkfriendclient.userhomepage.adapter.MyInfoHomepageAdapter;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, grid-item listener for the menu adapter and add-friend dialog
 * listener, so onClick, onItemClick and onAdd all run on this instance.
 */
public class OtherUserHomepageActivity extends BaseTabItemActivity implements MyInfoHomepageAdapter.HomepageListener, View.OnClickListener, AddFriendDialog.OnAddFriendDialogClickListener {

    private ImageView mAvatarIv;
    private TextView mNickNameTv;
    private TextView mSexIv;
    private TextView mCommunityTv;
    private TextView mSignatureTv;

    private ImgListView mListView;
    private MyInfoHomepageAdapter mAdapter;
    private List<MyInfoContentType> mTypeList;

    private MyInfoHomepageAdapter mOtherAdapter;
    private List<MyInfoContentType> mOtherList;
    private GridViewEx gridViewEx;
    private SkillListView mMySkillListView;
    private SkillListAdapter mMySkillAdapter;
    private View mSkillLayout;
    /**
     * Skills of the viewed user, replaced whenever the skill request answers with code 200;
     * setMyskillData treats null and empty alike.
     */
    private List<SkillData> mMySkillDataList;

    /**
     * Profile of the viewed user, null until the relation request succeeds; several click handlers
     * return early while it is still null.
     */
    private UserLoginInfo mFriendInfo;
    /**
     * Id of the viewed user from the "tag_userid" extra, or -1 when the extra is absent.
     */
    private long mFriendId;
    /**
     * Relation code copied from the profile's mSub field; 3 selects the message and delete
     * buttons, and a successful add or cancel request overwrites it with 1 or 0.
     */
    private int mFriendRelation;
    private OtherUserHomepageActivity mActivity;

    private AddFriendDialog mAddFriendDialog;
    private CustomDialog mDeleteFriendDialog;
    private ReportDialog mReportDialog;

    private TextView addFriend;
    private TextView sendMessage;
    private LinearLayout complainLayout;
    private TextView deleteFriend;

    /**
     * Nickname set by requestNike; sendMessage prefers it over userNickName when it is non-empty.
     */
    private String finalNickName;
    private String userNickName;
    private String userid;
    /**
     * Last open state read from the neighbourhood-service check.
     */
    private boolean openFlag = false;
    /**
     * Set by the LINLITONG grid item so that onItemClick skips its shared startActivity call,
     * since that branch builds no target class and leaves the launch to the async callback.
     */
    private boolean isOpen = false;

    ///获取技能
    private void getFriendSkill() {
        // Fetches the viewed user's skills, sending mFriendId wrapped in the request json used for
        // message counts; errors and non-200 codes are ignored, which leaves the skill section as
        // it was.
        HttpRequestHelper.startRequest(new GetMessageNumRequestJson(
                mFriendId), URLManger.getUserSkillUrl(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest requestData, String requestDesc) {
            }

            @Override
            public void requestError(BaseHttpRequest requestData, String errorMsg) {
            }

            @Override
            public void completeRequest(BaseHttpRequest requestData,
                                        final ByteArrayOutputStream resultBtyes) {
                // The raw response bytes are turned into a String and parsed; a code of 200
                // replaces the list and redraws the section.
                final SkillListResponseJson json = new SkillListResponseJson(
                        resultBtyes.toString());
                if (json.mReturnCode == 200) {
                    //填充数据
                    mMySkillDataList = json.mSkillList;
                    setMyskillData();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest requestData) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_homepage_activity);
        mActivity = this;
        // With no extra the id is -1, and the relation request in initView is still sent with that
        // value.
        mFriendId = getIntent().getLongExtra("tag_userid", -1);
        initView();
    }

    @Override
    public void onItemClick(MyInfoContentType type) {
        // Grid items are ignored until the relation request has filled mFriendInfo, because the
        // intent needs the viewed user's sex.
        if (mFriendInfo == null) {
            return;
        }
        // One intent is shared by the screen-opening cases: it always carries the viewed user's id
        // and sex, and only SHOWCAMERA also carries the whole profile.
        Intent intent = new Intent();
        intent.putExtra("intent_user_id", mFriendId);

        intent.putExtra("intent_sex", mFriendInfo.mSex);
        switch (type) {
            case SHOWCAMERA:
                intent.putExtra("sysUserInfo", mFriendInfo);
                intent.setClass(OtherUserHomepageActivity.this, QzonePersonListActivity.class);
                break;
            case MYACTIVITY:
                intent.setClass(OtherUserHomepageActivity.this, MyPartyActivity.class);
                break;
            case MYCHANNEL:
                intent.setClass(OtherUserHomepageActivity.this, MyChannelActivity.class);
                break;

            case XIAOQUSHIJIN:
                intent.setClass(OtherUserHomepageActivity.this, MyVillageSightActivity.class);
                break;
            case MYCOMMENT:
                intent.setClass(OtherUserHomepageActivity.this, MyBusinessCommentActivity.class);
                break;
            // No target class is set here; the check request decides in its callback whether to
            // open the overview screen.
            case LINLITONG:
                subLinLiDredgeYesOrNo();
                isOpen = true;
                break;
            // QIDAI and unknown types return early, so no screen is started for them.
            case QIDAI:
                Toast.makeText(mActivity, "左邻君玩命开发中,敬请期待~", Toast.LENGTH_SHORT).show();
                return;

            default:
                return;
        }

        // Resetting isOpen at once means the next tap on another item opens its screen normally.
        if (isOpen) {
            isOpen = false;
        } else {
            startActivity(intent);
        }

    }

    /**
     * Wires the list header, skill list, menu grid and report entry, then starts the relation
     * request that fills them; the header widgets are looked up through mListView because they
     * live in its header layout.
     */
    private void initView() {
        findViewById(R.id.myinfo_homepage_leftback_btn).setOnClickListener(this);
        findViewById(R.id.myinfo_homepage_headview_friendlayout).setVisibility(View.GONE);

        mTypeList = new ArrayList<MyInfoContentType>();
        ///个人资料
        mAdapter = new MyInfoHomepageAdapter(this, mTypeList);
        mAdapter.setIsMyselfInfo(false);
        mListView = (ImgListView) findViewById(R.id.myinfo_homepage_listview);
        mListView.setImageId(R.drawable.user_bg);
        mListView.setAdapter(mAdapter);
        mListView.findViewById(R.id.rl_growing_myinfo_homepage_headview).setVisibility(View.INVISIBLE);

        mAvatarIv = (ImageView) mListView.findViewById(R.id.myinfo_homepage_avater);
        mAvatarIv.setOnClickListener(this);
        mNickNameTv = (TextView) mListView.findViewById(R.id.myinfo_homepage_headview_nickname);
        mSexIv = (TextView) mListView.findViewById(R.id.myinfo_homepage_headview_sex);
        mCommunityTv = (TextView) mListView.findViewById(R.id.myinfo_homepage_headview_location);
        mSignatureTv = (TextView) mListView.findViewById(R.id.myinfo_remark);
        mListView.findViewById(R.id.tv_plot_label).setVisibility(View.GONE);
        mListView.findViewById(R.id.loginIv).setVisibility(View.GONE);

        //发消息  加好友
        sendMessage = (TextView) mListView.findViewById(R.id.sendMessage);
        addFriend = (TextView) mListView.findViewById(R.id.addFriend);
        deleteFriend = (TextView) mListView.findViewById(R.id.deleteFriend);
        // mActivity is already set in onCreate before initView runs, so these listeners are not
        // null.
        sendMessage.setOnClickListener(mActivity);
        addFriend.setOnClickListener(mActivity);
        deleteFriend.setOnClickListener(mActivity);

///个人技能
        mMySkillListView = (SkillListView) mListView
                .findViewById(R.id.display_skill_lv);
        // Gaps of 4 dp between rows and 10 dp between columns are converted to pixels for the
        // current screen density.
        mMySkillListView.setDividerHeight(Util.dip2px(this, 4));
        mMySkillListView.setDividerWidth(Util.dip2px(this, 10));

        mMySkillAdapter = new SkillListAdapter(this);
        mMySkillListView.setAdapter(mMySkillAdapter);
        mSkillLayout = mListView.findViewById(R.id.myinfo_homepage_gerenjineng);
        findViewById(R.id.myLayout).setVisibility(View.GONE);

        ///其他菜单项

        mOtherList = new ArrayList<>();
        mOtherList.add(MyInfoContentType.SHOWCAMERA);
        mOtherList.add(MyInfoContentType.MYACTIVITY);
        mOtherList.add(MyInfoContentType.XIAOQUSHIJIN);
        mOtherList.add(MyInfoContentType.LINLITONG);
        mOtherList.add(MyInfoContentType.QIDAI);

        mOtherAdapter = new MyInfoHomepageAdapter(mActivity, mOtherList);
        gridViewEx = (GridViewEx) mListView.findViewById(R.id.gridView);
        gridViewEx.setAdapter(mOtherAdapter);
        mOtherAdapter.setListener(mActivity);

        complainLayout = (LinearLayout) findViewById(R.id.complainLayout);
        // The report entry shows only when the viewed id differs from the signed-in user's id, so
        // a user cannot report their own page.
        if (mFriendId != App.mUsrInfo.mUserID) {
            complainLayout.setVisibility(View.VISIBLE);
            complainLayout.setOnClickListener(mActivity);
        } else {
            complainLayout.setVisibility(View.GONE);
        }
        // Sent last so that every view the response callback writes to has already been looked up.
        requestFriendRelation(App.getUserLoginInfo().mUserID, mFriendId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myinfo_homepage_leftback_btn:
                finish();
                break;
            // Opens the avatar full-size as a one-item gallery at index 0, using the same remote
            // path for both the large and small image.
            case R.id.myinfo_homepage_avater:
                if (mFriendInfo == null) {
                    break;
                }

                Intent intent = new Intent(this, BigPictureActivity.class);
                PicUrlInfo picUrlInfo = new PicUrlInfo();
                picUrlInfo.mPicUrl = mFriendInfo.mPicPath;
                picUrlInfo.mSmallPicUrl = picUrlInfo.mPicUrl;
                ArrayList<PicUrlInfo> picUrlInfos = new ArrayList<PicUrlInfo>();
                picUrlInfos.add(picUrlInfo);
                intent.putExtra("image_urls", picUrlInfos);
                intent.putExtra("image_index", 0);
                intent.putExtra("is_local", false);
                startActivity(intent);
                break;
            // The add dialog is built once with the nickname known at that time and reused;
            // confirming it calls onAdd.
            case R.id.addFriend:
                if (mFriendInfo != null) {
                    if (mAddFriendDialog == null) {
                        mAddFriendDialog = new AddFriendDialog(this, this, mFriendInfo.mUserName);
                    }
                    mAddFriendDialog.show();
                }
                break;
            // The ok and cancel ids belong to the delete-confirm dialog, which registers this
            // activity as their listener when it is first built in the deleteFriend case, so they
            // only arrive after that.
            case R.id.ok:
                mDeleteFriendDialog.dismiss();
                //执行删除好友操作
                requestCancelFriend(App.mUsrInfo.mUserID, mFriendId);
                break;
            case R.id.cancel:
                mDeleteFriendDialog.dismiss();
                break;
            case R.id.deleteFriend:
                //删除好友
                if (mDeleteFriendDialog == null) {
                    mDeleteFriendDialog = new CustomDialog(this).createCommonDlg(R.layout.confirm_dialog,
                            FriendApplication.mScreenWidth - Util.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView message = (TextView) mDeleteFriendDialog.getView().findViewById(R.id.dialog_title);
                    message.setText("确定取消好友吗，会在通讯录里面移除对方");
                    mDeleteFriendDialog.getView().findViewById(R.id.ok).setOnClickListener(this);
                    mDeleteFriendDialog.getView().findViewById(R.id.cancel).setOnClickListener(this);
                }
                mDeleteFriendDialog.show();
                break;
            case R.id.sendMessage:
                // The chat screen gets the viewed user's login name, set by the relation response,
                // and the contact-table nickname when one is known, falling back to the profile
                // nickname.
                Intent intent1 = new Intent(this, ChatActivity.class);
                intent1.putExtra("userId", userid);
                if (!TextUtils.isEmpty(finalNickName)) {
                    intent1.putExtra("nick", finalNickName);
                } else {
                    intent1.putExtra("nick", userNickName);
                }
                startActivity(intent1);
                break;
            case R.id.complainLayout:
                if (mFriendInfo == null) {
                    return;
                }
                // The report dialog is built once for the viewed user's id and reused on later
                // taps.
                if (mReportDialog == null) {
                    mReportDialog = new ReportDialog(this, mFriendInfo.mUserID, 4);
                }
                mReportDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 添加好友
     */
    private void requestAddFriend(long user_id, long friend_id, String remark) {
        // Shows the shared loading dialog; both the error and complete callbacks dismiss it.
        onCreateDialog();
        HttpRequestHelper.startRequest(new AddFriendRequestJson(user_id, friend_id, remark), URLManger.getAddFriendUrl(), new IHttpInvokeListener() {
            @Override
            public void requestError(BaseHttpRequest requestData, String errorMsg) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest requestData, ByteArrayOutputStream resultBtyes) {
                BaseActivity.lodingDialog.dismiss();
                final BaseResponseJson json = new BaseResponseJson(resultBtyes.toString());
                // 200 records the pending request by setting the relation to 1; 48004 means a
                // request was already sent; any other code is ignored without a message.
                switch (json.mReturnCode) {
                    case 200:
                        mFriendRelation = 1;
                        ToastManger.showToastInUiThread(OtherUserHomepageActivity.this, "添加好友申请已发出，请等待回应哦");
                        break;
                    case 48004:
                        ToastManger.showToastInUiThread(OtherUserHomepageActivity.this, "好友申请已发送过了，不用重复发送哦");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest requestData) {
            }

            @Override
            public void startHttpRequest(BaseHttpRequest requestData,
                                         String requestDesc) {

            }
        });
    }

    /**
     * 取消好友
     */
    private void requestCancelFriend(long user_id, long friend_id) {
        // Posts the same user and friend pair used by the relation query, but to the
        // cancel-relation endpoint.
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetFriendRelationRequestJson(user_id, friend_id), URLManger.getCancelFriendRelationUrl(), new IHttpInvokeListener() {
            @Override
            public void requestError(BaseHttpRequest requestData, String errorMsg) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest requestData, ByteArrayOutputStream resultBtyes) {
                BaseActivity.lodingDialog.dismiss();
                final BaseResponseJson json = new BaseResponseJson(resultBtyes.toString());
                // Only a 200 reply resets the stored relation to 0; any other result leaves it
                // unchanged.
                if (json.mReturnCode == 200) {
                    mFriendRelation = 0;
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest requestData) {
            }

            @Override
            public void startHttpRequest(BaseHttpRequest requestData,
                                         String requestDesc) {
            }
        });
    }

    /**
     * 查询好友关系
     */
    private void requestFriendRelation(long user_id, long friend_id) {
        // Runs once from initView; its response is the only place that sets mFriendInfo, the
        // button state and userid.
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetFriendRelationRequestJson(user_id, friend_id), URLManger.getFriendRelationUrl(), new IHttpInvokeListener() {
            @Override
            public void requestError(BaseHttpRequest requestData, String errorMsg) {
                BaseActivity.lodingDialog.dismiss();
                // Shows the error text from the HTTP layer as a toast, while the page keeps its
                // empty header.
                ToastManger.showToastInUiThread(OtherUserHomepageActivity.this, errorMsg);
            }

            @Override
            public void completeRequest(BaseHttpRequest requestData, ByteArrayOutputStream resultBtyes) {
                BaseActivity.lodingDialog.dismiss();
                // The reply has the same shape as a login reply, so its profile field holds the
                // viewed user's data.
                final LoginResponseJson result = new LoginResponseJson(resultBtyes.toString());
                if (result.mReturnCode == 200) {
                    // The widget updates are posted to the UI thread because this callback may
                    // arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFriendInfo = result.mUserInfo;
                            mFriendRelation = result.mUserInfo.mSub;
                            mNickNameTv.setText(result.mUserInfo.mUserName);
                            userNickName = result.mUserInfo.mUserName;
                            // A null area name becomes "" so the formatted community line does not
                            // print the word null.
                            if (result.mUserInfo.mAreaName == null) {
                                result.mUserInfo.mAreaName = "";
                            }
                            mCommunityTv.setText(String.format(getString(R.string.area_community_name), result.mUserInfo.mAreaName, result.mUserInfo.mVagName));
                            if (!TextUtils.isEmpty(result.mUserInfo.mRemark)) {
                                mSignatureTv.setText(result.mUserInfo.mRemark);
                            }
                            GlideUtils.loadCircle(OtherUserHomepageActivity.this, mAvatarIv, App.getImageUrl() + result.mUserInfo.mPicPath, R.drawable.default_head);
                            mAdapter.setSex(result.mUserInfo.mSex);
                            mAdapter.notifyDataSetChanged();
                            // A sex value of 0 shows "男" and any other value shows "女".
                            if (result.mUserInfo.mSex == 0) {
                                mSexIv.setText("男");
                            } else {
                                mSexIv.setText("女");
                            }

                            // A relation of 3 shows message and delete and hides add; any other
                            // value, such as 0 or 1, shows add only.
                            if (mFriendRelation == 3) {
                                //是朋友关系
                                sendMessage.setVisibility(View.VISIBLE);
                                addFriend.setVisibility(View.GONE);
                                deleteFriend.setVisibility(View.VISIBLE);
                            } else {
                                sendMessage.setVisibility(View.GONE);
                                addFriend.setVisibility(View.VISIBLE);
                                deleteFriend.setVisibility(View.GONE);
                            }

                            // The header background switches to the user's image only when a path
                            // is present; otherwise the drawable set in initView stays.
                            if (!StringUtil.isNullOrEmpty(mFriendInfo.mUserBg)) {
                                mListView.setImageByUrl(App.getImageUrl() + mFriendInfo.mUserBg);
                            }
                            // Chaining the skill request here means skills load only after a
                            // successful relation response.
                            getFriendSkill();
                            userid = result.mUserInfo.mLoginName;
                        }
                    });
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest requestData) {
            }

            @Override
            public void startHttpRequest(BaseHttpRequest requestData,
                                         String requestDesc) {
            }
        });
    }

    @Override
    public void onAdd(String remark) {
        //加好友
        requestAddFriend(App.mUsrInfo.mUserID, mFriendId, remark);
    }

    /**
     * 设置个人技能
     */
    private void setMyskillData() {
        // Hides the whole skill section when there is nothing to show, so a user without skills
        // leaves no empty block.
        if (mMySkillDataList == null || mMySkillDataList.size() == 0) {
            mSkillLayout.setVisibility(View.GONE);
        } else {
            mSkillLayout.setVisibility(View.VISIBLE);
            mMySkillListView.setVisibility(View.VISIBLE);
            mMySkillAdapter.setData(mMySkillDataList);
            mMySkillAdapter.notifyDataSetChanged();
            // 稍后再刷新一次列表
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMySkillAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }

    /*
    从数据库中查询更新昵称 头像
     */
    private void updateNickAndheadicon() {
        List<ConversationBean> beanlist = DbManageHelper.getInstance().selectContact(String.valueOf(mFriendId));
        if (beanlist != null && beanlist.size() > 0) {
            requestNike(beanlist.get(0).login_account);
        }
    }

    private void requestNike(final String toChatUsername) {
        String url = URLManger.getContactNick();
        BaseRequestJson json = new BaseRequest();
        json.putParams("login_name", toChatUsername);
        OkHttpUtils.requestCache(json, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                if (responseResult.isComplete()) {
                    if (responseResult.getCode() == 200) {
                        ContactListJson listJson = new Gson().fromJson(responseResult.getResult(), ContactListJson.class);
                        if (listJson != null) {
                            ContactListJson.MessageIndexEntity messagebean = listJson.message;
                            if (messagebean != null) {
                                ContactListJson.MessageIndexEntity.DataIndexEntity databean = messagebean.data;
                                if (databean != null) {
                                    ContactListJson.MessageIndexEntity.DataIndexEntity.UserInfoIndexEntity userinfobean = databean.UserInfo;
                                    if (userinfobean == null) {
                                        return;
                                    }
                                    finalNickName = userinfobean.user_name;
                                    ConversationBean bean = new ConversationBean(userinfobean.pic_path, userinfobean.user_id, userinfobean.user_name);
                                    DbManageHelper.getInstance().upDate(toChatUsername, bean.user_name, bean.pic_path);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the signed-in user's mBsznId together with the viewed user's id; the reply goes to
     * USubIHttpInvokeListener, which either opens the overview screen or explains why not.
     */
    private void subLinLiDredgeYesOrNo() {
        HttpRequestHelper.startRequest(new LinliOpenYesOrRequestJson(App.mUsrInfo.mBsznId, mFriendId), URLManger.getLinLiDredgeYesOrUrl(), new USubIHttpInvokeListener());
    }


    /**
     * Handles the neighbourhood-service check: it parses the reply with fastjson and then opens
     * LinliOverViewActivity or shows a toast.
     */
    private class USubIHttpInvokeListener implements IHttpInvokeListener {

        @Override
        public void startHttpRequest(BaseHttpRequest requestData, String requestDesc) {
        }

        @Override
        public void requestError(BaseHttpRequest requestData, String errorMsg) {
            BaseActivity.lodingDialog.dismiss();
        }

        @Override
        public void completeRequest(BaseHttpRequest requestData, ByteArrayOutputStream resultBtyes) {
            BaseActivity.lodingDialog.dismiss();
            // A null parse result skips both branches, so nothing is shown.
            CommonBase sub = JSON.parseObject(resultBtyes.toString(), CommonBase.class);
            // For code 200 the message data is parsed again as OpenJsonData; for example isOpen
            // true opens the overview with PublishId set to the viewed id, and false shows the
            // not-opened toast.
            if (sub != null && sub.getMessage().getResultCode() == 200) {
                OpenJsonData bean = JSON.parseObject(sub.getMessage().getData(), OpenJsonData.class);
                openFlag = bean.isOpen();
                if (openFlag) {
                    Intent intent = new Intent();
                    intent.setClass(OtherUserHomepageActivity.this, LinliOverViewActivity.class);
                    intent.putExtra("PublishId", mFriendId);
                    startActivity(intent);
                } else
                    Toast.makeText(OtherUserHomepageActivity.this, "该用户还没有开通邻里通哦!", Toast.LENGTH_LONG).show();
            } else if (sub != null) {
                // Any other code shows the server's own result message as a short toast.
                Toast.makeText(OtherUserHomepageActivity.this, sub.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void cancelHttpRequest(BaseHttpRequest requestData) {
            // Cancellation also dismisses the loading dialog, like the error and complete paths.
            BaseActivity.lodingDialog.dismiss();
        }
    }
}
