/*
 * Binds one category row: a title, a full-width image whose height follows the screen width, and a
 * grid of child tag views rebuilt on every bind. The adapter builds the holder with a shared
 * inflater and click listener, then calls initData with the row's children and a layout template.
 * Clicks on the title and on the tags reach onClick, which hands them to that listener.
 */
package com.talberix.xkfriendclient.dispatch;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.FriendApplication;

class TagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    static int columCount = 4;
    View root;
    TextView title;
    ImageView imageView;
    GridLayout child_list;
    /**
     * Starts as screen width / 375 * 123 in integer arithmetic (750 gives 2 * 123 = 246), then
     * each new holder overwrites it, for all holders, with screen width * 0.328 truncated (1080
     * gives 354).
     */
    public static int imageHeight = FriendApplication.mScreenWidth / 375 * 123;//图片的高度

    LayoutInflater inflater;
    TagsAdapter.OnItemClickListener listener;


    public TagHolder(View itemView, LayoutInflater inflater, TagsAdapter.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.inflater = inflater;
        this.root = itemView;
        title = (TextView) itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.image);

        //修改图片高度适应控件
        imageHeight = (int) (FriendApplication.mScreenWidth * 0.328F);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (layoutParams==null){
            layoutParams=new RelativeLayout.LayoutParams(FriendApplication.mScreenWidth, imageHeight);
        }
        layoutParams.width=FriendApplication.mScreenWidth;
        layoutParams.height=imageHeight;
        imageView.setLayoutParams(layoutParams);

        child_list = (GridLayout) itemView.findViewById(R.id.child_list);
    }

    /**
     * Views from an earlier bind are removed first, so a recycled holder never shows another row's
     * tags; a null or empty array leaves the grid empty.
     */
    void initData(String parentId, JSONArray array, GridLayout.LayoutParams params) {
        if (child_list.getChildCount() > 0) {
            child_list.removeAllViews();
        }

        if (array != null && array.size() > 0) {
            // Integer quotient clamped to at least 1: 8 children give 2 rows, and 3 children give
            // 0, which is raised to 1.
            int rowCount = array.size() / columCount;
            if (rowCount<=0){
                rowCount=1;
            }
            child_list.setColumnCount(columCount);
            child_list.setRowCount(rowCount);
            // id carries across iterations: a child with first_cate_id replaces it, and later
            // children without that key inherit the last replacement, not parentId.
            String id = parentId;
            for (int i = 0; i < array.size(); ++i) {
                JSONObject json = array.getJSONObject(i);
                TextView ttView = (TextView) inflater.inflate(R.layout.tag_text_item, child_list, false);
                ttView.setText(json.getString("cateName"));

                // With existing grid params only the size and the four margins are copied, so the
                // view keeps its own params object; without them the shared template object is
                // attached itself.
                GridLayout.LayoutParams gridParam = (GridLayout.LayoutParams) ttView.getLayoutParams();
                if (gridParam == null) {
                    ttView.setLayoutParams(params);
                } else {
                    gridParam.width = params.width;
                    gridParam.height = params.height;
                    gridParam.bottomMargin = params.bottomMargin;
                    gridParam.topMargin = params.topMargin;
                    gridParam.leftMargin = params.leftMargin;
                    gridParam.rightMargin = params.rightMargin;
                    ttView.setLayoutParams(gridParam);
                }
                if (json.containsKey("first_cate_id")) {
                    id = json.getString("first_cate_id");
                }

                json.put("parent_id", id);

                ttView.setTag(json);
                ttView.setOnClickListener(this);

                child_list.addView(ttView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, 0, null);
        }
    }
}
