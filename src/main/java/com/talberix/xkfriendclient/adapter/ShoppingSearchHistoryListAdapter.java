/*
 * Shows a list of SkillData names, one text view per row, from the hot_skill_item layout. The list
 * stays null until setData is called, and until then getCount and getItem act as if the list were
 * empty.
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

public class ShoppingSearchHistoryListAdapter extends SkillAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater;
    private List<SkillData> mSkillList;

    /**
     * The id argument is not stored; only the context is kept, and only to build the inflater.
     */
    public ShoppingSearchHistoryListAdapter(Context context,long id){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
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

        ViewHolder holder = null;
        View view = convertView;
        if(view == null){
            holder = new ViewHolder();
             view = mInflater.inflate(R.layout.hot_skill_item, null);
            holder.mSkillName = (TextView)view.findViewById(R.id.my_skill);

            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // getItem can return null only when no list has been set, so the null check only guards
        // rows asked for before setData.
        SkillData data = (SkillData)getItem(position);
        if(data != null){
            holder.mSkillName.setText(data.mName);
        }

        return view;
    }
    /**
     * Only swaps the list reference. Rows on screen change only once the adapter is notified of a
     * data change.
     */
    public void setData(List<SkillData> mSkillList){
        this.mSkillList = mSkillList;
    }
    public class ViewHolder{
        public TextView mSkillName;
    }

}
