/*
 * Adapts a list of essay entries for a RecyclerView and can frame them with one header row and one
 * footer row, each given as a layout resource id. A layout id of 0 switches that row off. The
 * resulting header and footer counts, each 0 or 1, drive the item count, the view type chosen for
 * each position and the offset from adapter position to list index. onCreateViewHolder inflates
 * the layout that matches the type, and onBindViewHolder hands the holder to one of three fill
 * hooks that do nothing here, so a subclass overrides them to show data. The nested holder caches
 * child views by id and offers chainable setters.
 */
package com.talberix.xkfriendclient.activity.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;

import java.util.List;

public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerAdapterWithHF.RecyclerViewHolder>{
    /**
     * These values are also the literal 0, 1 and 2 that onCreateViewHolder compares viewType
     * against, so changing one means changing both places.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;


    private OnItemClickListener onItemClickListener;

    private Context mContext;
    private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> mBodyDatas;
    private int mBodyLayoutId;
    /**
     * Either 0 or 1, set from whether a header layout id was given; mBottomCount below follows the
     * same rule for the footer.
     */
    private int mHeaderCount;
    private LayoutInflater mInflater;
    private int mHeaderLayoutId;
    private int mFooterLayoutId;

    private String mHeaderData;
    private String mFooterData;
    private int mBottomCount;

    /**
     * @param context
     * @param bodyLayoutId RecyclerView的Item布局
     * @param bodyDatas    RecyclerView的Item数据
     */
    public RecyclerAdapterWithHF(Context context, List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> bodyDatas, int bodyLayoutId) {
        // Passing 0 for both layout ids gives an adapter with only body rows. This constructor
        // takes the list before the layout id, the reverse of the full constructor's order.
        this(context, bodyLayoutId, bodyDatas, 0, null, 0,null);
    }

    /**
     * @param context
     * @param bodyLayoutId  RecyclerView的Item布局
     * @param bodyDatas     RecyclerView的Item数据
     * @param headerLayoutId HeaderView的布局
     * @param headerData    HeaderView的数据
     * @param footerLayoutId FooterView的布局
     * @param footerData    FooterView的数据
     */
    public RecyclerAdapterWithHF(Context context, int bodyLayoutId,
                                 List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> bodyDatas,
                                 int headerLayoutId, String headerData,
                                 int footerLayoutId, String footerData) {
        mContext = context;
        mBodyDatas = bodyDatas;
        mHeaderData = headerData;
        mFooterData = footerData;
        mBodyLayoutId = bodyLayoutId;
        mHeaderLayoutId = headerLayoutId;
        mFooterLayoutId = footerLayoutId;
        // mContext must be assigned before this line, because the inflater is taken from it.
        mInflater = LayoutInflater.from(mContext);
        if (headerLayoutId == 0) {//没有Header View
            mHeaderCount = 0;
        } else {
            mHeaderCount = 1;
        }
        if (footerLayoutId == 0) {//没有Footer View
            mBottomCount = 0;
        } else {
            mBottomCount = 1;
        }
    }

    public int getContentItemCount(){
        return mBodyDatas.size();
    }

    @Override
    public int getItemCount() {
        // For example, 5 entries with both header and footer give 7 items: position 0 is the
        // header, 1 to 5 are body rows and 6 is the footer.
        return mBodyDatas.size() + mHeaderCount + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked before the footer, so with an empty list and both rows present,
        // position 0 is the header and position 1 is the footer.
        if (isHeaderView(position)){//Top
            return ITEM_TYPE_HEADER;
        }else if (isBottomView(position)){//Bottom
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;//Normal(The Body View)
    }

    public boolean isBottomView(int position){
        // Any position at or past the end of the body rows counts as footer; with 1 header and 5
        // entries that is position 6 and above.
        return (mBottomCount != 0)&&(position >= (mHeaderCount + getContentItemCount()));
    }

    public boolean isHeaderView(int position) {
        return (mHeaderCount != 0) && (position < mHeaderCount);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches child views by id, so repeated binds of a recycled holder skip findViewById.
         */
        private SparseArray<View> mViews;

        public RecyclerViewHolder(View convertView) {
            super(convertView);
            mViews = new SparseArray<>();
        }

        /**
         * 通过控件的Id获取对应的控件，如果没有则加入views
         *
         * @param viewId
         * @param <T>
         * @return
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // Unchecked cast: the caller's declared type must match the real view class, or a
            // ClassCastException is thrown where the result is assigned.
            return (T) view;
        }

        /**
         * 设置TextView的值
         *
         * @param viewId
         * @param text
         * @return
         */
        public RecyclerViewHolder setText(int viewId, String text) {
            TextView view = getView(viewId);
            view.setText(text);
            // Returning the holder lets the setters be chained in one expression.
            return this;
        }

        public RecyclerViewHolder setText(int viewId, int strId) {
            TextView view = getView(viewId);
            view.setText(strId);
            return this;
        }

        public RecyclerViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = getView(viewId);
            view.setImageBitmap(bitmap);
            return this;
        }

        public RecyclerViewHolder setImageNet(Context mContext, int viewId, String url) {
            GlideUtils.load(mContext, (ImageView) this.getView(viewId), url, 0);
            return this;
        }

    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        if (isHeaderView(position)) {
            convertHeader(holder, mHeaderData,position);
        }else if (isBottomView(position)){
            convertFooter(holder, mFooterData,position);
        } else {
            // Subtracting the header count maps adapter position to list index, and that index is
            // what the hook receives; with a header, position 1 reads entry 0.
            convertBody(holder, mBodyDatas.get(position - mHeaderCount),position-mHeaderCount);
        }
        // The click listener is attached only if one was registered before this bind, so a
        // listener set later reaches only rows bound after that.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time. It is the adapter
                    // position including the header, so with a header the first entry reports 1.
                    onItemClickListener.OnItemClickListener(holder.itemView,holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new RecyclerViewHolder(mInflater.inflate(mHeaderLayoutId, parent, false));
        }else if (viewType == 1){
            return new RecyclerViewHolder(mInflater.inflate(mBodyLayoutId, parent, false));
        }else if (viewType == 2){
            return new RecyclerViewHolder(mInflater.inflate(mFooterLayoutId, parent, false));
        }
        return null;
    }

    /**
     * 设置HeaderView数据
     *
     * @param holder HeaderView的ViewHolder
     * @param data   HeaderView数据
     * @param position
     */
    public void convertHeader(RecyclerViewHolder holder, String data,int position) {
    }

    /**
     * 设置RecyclerView的Item中的数据
     *
     * @param holder RecyclerView的ViewHolder
     * @param entity     数据
     * @param position Item的位置
     */
    public void convertBody(RecyclerViewHolder holder, ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity entity, int position) {
    }


    /**
     * Like the header and body hooks, this does nothing unless a subclass overrides it.
     */
    public void convertFooter(RecyclerViewHolder holder, String data,int position) {
    }

    public interface OnItemClickListener{
        void OnItemClickListener(View view, int position);
    }
}
