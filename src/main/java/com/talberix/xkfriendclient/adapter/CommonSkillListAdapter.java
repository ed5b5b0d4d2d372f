/*
 * Feeds a SkillListView with skill names. The skill whose id matches the hot skill id given at
 * construction is coloured with a highlight colour, and every other skill is coloured light black.
 * setData only replaces the list reference, and with no list set the adapter reports no rows.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.widget.SkillListView.SkillAdapter;

import java.util.List;

public class CommonSkillListAdapter extends SkillAdapter{

    private Context mContext;

    private List<SkillData> mSkillList;

    private LayoutInflater mInflater;

    /**
     * Id of the skill drawn in the highlight colour; it is compared with each item's mId.
     */
    private long mHotSkillId;

    public CommonSkillListAdapter(Context context, long hotSkillId) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mHotSkillId = hotSkillId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return mSkillList==null?0:mSkillList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSkillList==null?null:mSkillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View view = null;
        ViewHolder viewHolder = null;
        // New rows are inflated together with a holder; recycled rows reuse both the view and its
        // holder.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            view = mInflater.inflate(R.layout.hot_skill_item, null);

            viewHolder.mSkillName = (TextView)view.findViewById(R.id.my_skill);

            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        SkillData data = (SkillData) getItem(position);

        // For a null item the row keeps whatever text and colour it showed last.
        if (data!=null){
            viewHolder.mSkillName.setText(data.mName);
            // The colour is set in both branches because a recycled row may still carry the
            // previous skill's highlight. For example, with a hot id of 7, only the row whose mId
            // is 7 gets the highlight colour.
            if (data.mId==mHotSkillId){
                viewHolder.mSkillName.setTextColor(mContext.getResources().getColor(R.color.text_42bd41));
            }else{
                viewHolder.mSkillName.setTextColor(mContext.getResources().getColor(R.color.light_black));
            }
        }
        
        return view;
    }

    public class ViewHolder {
        public TextView mSkillName;
    }

    public void setData(List<SkillData> dataList) {
        mSkillList = dataList;
    }
}
