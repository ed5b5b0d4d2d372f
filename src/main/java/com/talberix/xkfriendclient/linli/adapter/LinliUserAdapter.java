/*
 * Feeds a RecyclerView with user cards built from a list of LinLiDetail passed to the constructor.
 * onCreateViewHolder inflates a card, attaches this adapter as its click handler and caches its
 * child views in a UserDetailView. onBindViewHolder fills the text fields, loads the avatar and
 * background through the shared ImageLoader, and tags the card with its LinLiDetail. A click then
 * hands the card view to the RecyclerViewItemClickListener, which can read the item back from the
 * tag.
 */
package com.talberix.xkfriendclient.linli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.xkfriendclient.linli.listener.RecyclerViewItemClickListener;
import com.talberix.xkfriendclient.linli.model.LinLiDetail;

import java.util.ArrayList;

public class LinliUserAdapter  extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Receives every card click; a null listener would throw when a card is tapped.
     */
    private RecyclerViewItemClickListener itemClickListener=null;
    private DisplayImageOptions options;
    /**
     * Must be non-null, because getItemCount calls size on it directly.
     */
    private ArrayList<LinLiDetail> userDetails;
    /**
     * Used for the small avatar with the default avatar placeholder, while options is used for the
     * background picture with a shop placeholder.
     */
    private DisplayImageOptions avatarOptions;
    public LinliUserAdapter(ArrayList<LinLiDetail> userDetails,RecyclerViewItemClickListener itemClickListener){
        this.userDetails = userDetails;
        this.itemClickListener = itemClickListener;
    }
    /**
     * Called on every bind, so both option sets are rebuilt each time; they stay null until the
     * first bind.
     */
    private void initImageOptions() {
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_linli_default_avatar     )// 图片加载过程中显示的图片。
                .showImageForEmptyUri(R.drawable.icon_linli_default_avatar)// uri为空时显示
                .showImageOnFail(R.drawable.icon_linli_default_avatar)// 加载失败的显示的图片。
                .cacheInMemory(true)// 缓存在内存
                .cacheOnDisk(true)// 缓存到sd卡
                .imageScaleType(ImageScaleType.EXACTLY)// 图片的裁剪
                .considerExifParams(true)
                .build();

       options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.shop_default_s)// 图片加载过程中显示的图片。
                .showImageForEmptyUri(R.drawable.shop_default_s)// uri为空时显示
                .showImageOnFail(R.drawable.shop_default_s)// 加载失败的显示的图片。
                .cacheInMemory(true)// 缓存在内存
                .cacheOnDisk(true)// 缓存到sd卡
                .imageScaleType(ImageScaleType.EXACTLY)// 图片的裁剪
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getItemCount() {
        return userDetails.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UserDetailView.
        UserDetailView view = (UserDetailView)holder;
        LinLiDetail  userDetail = userDetails.get(position);
        // Must run before the displayImage calls below, which pass avatarOptions and options.
        initImageOptions();
        view.userName.setText(userDetail.getLinliName());
        view.userPlot.setText(userDetail.getVagName());
        view.userMark.setText(userDetail.getLinliDesc());
        String qpicSmallUrl = userDetail.getQpicSmallUrl();//获得显示图片的URL
        // Empty URLs skip loading and reset the image to its placeholder, so a recycled holder does
        // not keep the previous row's picture. A null URL would throw.
        if(!qpicSmallUrl.equals("")){
            ImageLoader.getInstance().displayImage(qpicSmallUrl, view.userAvatar, avatarOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(view.userAvatar);
            view.userAvatar.setImageResource(R.drawable.icon_linli_default_avatar);
        }
        // Applies the same rule as the avatar to the large picture: an empty URL cancels any
        // pending load and falls back to the shop placeholder.
        String qpicUrl = userDetail.getQpicUrl();//获得显示图片的URL
        if(!qpicUrl.equals("")){
            ImageLoader.getInstance().displayImage(qpicUrl, view.userBg, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(view.userBg);
            view.userBg.setImageResource(R.drawable.shop_default_s);
        }
        // The click handler only receives the View, so the bound item is kept as the card's tag
        // for the listener to read.
        holder.itemView.setTag(userDetail);
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked card itself, not a position; the item is available through its tag.
        itemClickListener.onItemClick(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies RecyclerView's layout params
        // while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_linli_user_item, parent,false);
        // Set once per created card; rebinding to another position only changes the tag, so the
        // same handler keeps working.
        itemView.setOnClickListener(this);
        return new UserDetailView(itemView);
    }
    /**
     * Finds each child view once per card so binds can reuse the references.
     */
    public static class UserDetailView extends RecyclerView.ViewHolder {

        public LinearLayout userContainer;
        public ImageView userAvatar;
        public ImageView userBg;
        public TextView userName;
        public TextView userPlot;
        public TextView userMark;

        public UserDetailView(View v) {

            super(v);
            userContainer   = (LinearLayout)v.findViewById(R.id.userContainer);
            userAvatar      = (ImageView) v.findViewById(R.id.userAvatar);
            userBg          = (ImageView) v.findViewById(R.id.userBg);
            userName        = (TextView)v.findViewById(R.id.userName);
            userPlot        = (TextView)v.findViewById(R.id.userPlot);
            userMark        = (TextView)v.findViewById(R.id.userMark);
        }
    }
}
