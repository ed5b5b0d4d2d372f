/*
 * Feeds a sticky-header list of phone contacts split into two sections. The first appFriendsNum
 * entries are contacts already using the app, shown with an avatar, description and either an add
 * button or a pending label. The rest are plain contacts shown with an invite button. The position
 * of the split drives view types, section indices, header ids and header text alike, so the list
 * must be ordered with app users first. Each button carries its row position as a tag, and the
 * shared click handler looks the entry up again to open the profile screen for a result or an SMS
 * invitation.
 */
package com.talberix.xkfriendclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.xkcontact.widget.stickylistView.StickyListHeadersAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ContactFriendData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.xkfriendclient.im.ContactFriendsActivity;
import com.talberix.xkfriendclient.im.SearchUserInfoActivity;

import java.util.List;

public class ContactFriendsAdapter extends BaseAdapter implements StickyListHeadersAdapter,
                                  SectionIndexer, View.OnClickListener {
    /**
     * Must be an Activity, since the add click casts it to start an activity for a result.
     */
    private Context mContext;
    /**
     * Base URL prepended to each contact's icon path.
     */
    private String mImageHeadUrl;
    private DisplayImageOptions mRoundOptions;
    private List<ContactFriendData> mContactFriends;
    /**
     * Only used as the count in the invite header text.
     */
    private int mContactFriendsNum;
    private int mAppFriendsNum;
    private LayoutInflater mInflater;

    private static final int TYPE_ADD     = 0;
    private static final int TYPE_INVITE   = 1;
    private static final int TYPE_COUNT = 2;

    /**
     * Start positions of each section: {0} when no app users are present, otherwise {0,
     * mAppFriendsNum}; with 3 app users the invite section starts at position 3.
     */
    private int[] mSectionIndices;

    public ContactFriendsAdapter(Context context, List<ContactFriendData> datas,
                int appFriendsNum, int contactFriendsNum) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mImageHeadUrl = App.getImageUrl();
        initImageOptions();

        mContactFriends = datas;
        mAppFriendsNum = appFriendsNum;
        mContactFriendsNum = contactFriendsNum;

        if (mAppFriendsNum == 0) {
            mSectionIndices = new int[]{ 0 };
        } else {
            mSectionIndices = new int[]{ 0, mAppFriendsNum };
        }
    }

    @Override
    public int getCount() {
        return mContactFriends == null ? 0 : mContactFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactFriends == null ? null : mContactFriends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Uses the same split as getView, so a recycled row is only ever reused for a row of the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position < mAppFriendsNum ? TYPE_ADD : TYPE_INVITE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            if (position < mAppFriendsNum) {
                convertView = mInflater.inflate(R.layout.add_contact_friends_item, null);
                holder.mUserIcon = (ImageView) convertView
                        .findViewById(R.id.addfriend_nearby_usericon);
                holder.mUserName = (TextView) convertView
                        .findViewById(R.id.addfriend_nearby_nickname);
                holder.mUserDesc = (TextView) convertView
                        .findViewById(R.id.addfriend_nearby_content);
                holder.mAddingTv = (TextView) convertView
                        .findViewById(R.id.addfriend_nearby_state_adding);
                holder.mAddBtn = (TextView) convertView
                        .findViewById(R.id.addfriend_nearby_state_sendmsg);
                holder.mAddBtn.setOnClickListener(this);
            } else {
                convertView = mInflater.inflate(R.layout.invite_contact_friends_item, null);
                holder.mUserName = (TextView) convertView.findViewById(R.id.invite_name);
                holder.mAddBtn = (TextView) convertView.findViewById(R.id.invite_btn);
                holder.mAddBtn.setOnClickListener(this);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not just on inflation, because a recycled button would otherwise
        // report the position of the row it showed before.
        holder.mAddBtn.setTag(position);

        ContactFriendData contactFriend = (ContactFriendData) getItem(position);
        if (contactFriend != null) {
            if (position < mAppFriendsNum) {
                holder.mUserName.setText(contactFriend.mUserName);
                // A null description shows as empty text.
                holder.mUserDesc.setText(contactFriend.mUserDescription);

                // mIsFriend 0 shows the add button and 2 the pending label; any other value leaves
                // both views as the recycled row had them.
                if (contactFriend.mIsFriend == 0) {
                    holder.mAddBtn.setVisibility(View.VISIBLE);
                    holder.mAddingTv.setVisibility(View.GONE);
                } else if (contactFriend.mIsFriend == 2) {
                    holder.mAddBtn.setVisibility(View.GONE);
                    holder.mAddingTv.setVisibility(View.VISIBLE);
                }

                // The icon field is a relative path joined to the base image URL; the round
                // options show the default head while loading, on an empty path or on failure.
                ImageLoader.getInstance().displayImage(mImageHeadUrl + contactFriend.mUserIcon,
                            holder.mUserIcon, mRoundOptions);
            } else {
                holder.mUserName.setText(contactFriend.mContactName);
            }
        }

        return convertView;
    }

    private void initImageOptions() {
        // Caches avatars in memory and on disk and applies EXIF rotation.
        mRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Out-of-range sections are clamped to the first or last section. With 3 app users, section 1
     * or 5 gives position 3 and section -1 gives 0. Without app users every section maps to
     * position 0.
     */
    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        if (mAppFriendsNum == 0) {
            position = 0;
        } else {
            if (section >= mSectionIndices.length) {
                section = mSectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            position = mSectionIndices[section];
        }
        return position;
    }

    /**
     * Returns 1 for positions at or after the first invite row and 0 otherwise; with 3 app users,
     * position 2 gives 0 and position 3 gives 1.
     */
    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        if (mAppFriendsNum == 0) {
            section = 0;
        } else {
            for (int i = 0; i < mSectionIndices.length; i++) {
                if (position < mSectionIndices[1]) {
                    section = 0;
                    break;
                } else {
                    section = 1;
                    break;
                }
            }
        }
        return section;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Header ids 0 and 1 mark the add and invite sections. When there are no app users every row
     * gets id 0, so the whole list sits under one header.
     */
    @Override
    public long getHeaderId(int position) {
        long headerId = 0;
        if (mAppFriendsNum != 0) {
            if (position < mAppFriendsNum) {
                headerId = 0;
            } else {
                headerId = 1;
            }
        }
        return headerId;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.contact_friends_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Without app users the single header counts invitable contacts; otherwise the position
        // decides between the invite count and the app user count.
        if (mAppFriendsNum == 0) {
            holder.text.setText(String.format(mContext.getString(R.string.invite_friends_num),
                    mContactFriendsNum));
        } else {
            if (position >= mSectionIndices[1]) {
                holder.text.setText(String.format(mContext.getString(R.string.invite_friends_num),
                        mContactFriendsNum));
            } else {
                holder.text.setText(String.format(mContext.getString(R.string.add_friends_num),
                        mAppFriendsNum));
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads the row position stored in the button tag during getView; the button's id then
        // tells which row layout it belongs to.
        ContactFriendData friendData = mContactFriends.get((Integer) v.getTag());
        switch (v.getId()) {
        case R.id.addfriend_nearby_state_sendmsg:
            Intent i = new Intent(mContext, SearchUserInfoActivity.class);
            UserLoginInfo mUserInfo = new UserLoginInfo();
            mUserInfo.mUserID = friendData.mUserId;
            mUserInfo.mUserName = friendData.mUserName;
            mUserInfo.mPicPath = friendData.mUserIcon;
            mUserInfo.mVagName =  friendData.mVagName;
            mUserInfo.mSex =  friendData.mSex;
            // The profile screen receives the partial user built here under tag_userlogin_info
            // plus the raw id under UserID.
            i.putExtra("tag_userlogin_info", mUserInfo);
            i.putExtra("UserID", friendData.mUserId);
            ((Activity) mContext).startActivityForResult(i, ContactFriendsActivity.REQUEST_INVITE);
            break;
        case R.id.invite_btn:
            // Opens the messaging app addressed to the contact's number, with invitation text that
            // includes the logged-in user's name.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + friendData.mPhoneNum));
            sendIntent.putExtra("sms_body", String.format(mContext.getString(R.string.invite_friends_tip),
                    App.getUserLoginInfo().mUserName));
            mContext.startActivity(sendIntent);
            break;
        default:
            break;
        }
    }

    /**
     * Caches a row's views; invite rows fill only mUserName and mAddBtn.
     */
    class ViewHolder {
        public ImageView mUserIcon;
        public TextView mUserName;
        public TextView mUserDesc;
        public TextView mAddingTv;
        public TextView mAddBtn;
    }

    class HeaderViewHolder {
        TextView text;
    }
}
