/*
 * Shows a grid of fourteen item categories and returns the one chosen to IdleReleaseActivity.
 * initData builds the adapter rows from the parallel icon and iconName arrays. A tap maps the name
 * to a category id with getPosition and finishes with RESULT_OK, passing the id and the label as
 * extras.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.GridViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdleReleaseClassifyActivity extends BaseTabItemActivity implements AdapterView.OnItemClickListener {

    private TextView titleTv;
    private GridViewEx gridView;
    private SimpleAdapter mAdapter;

    private List<Map<String, Object>> dataList;
    /**
     * Icons in grid order. Entry i is paired with iconName[i], so both arrays must keep the same
     * length and order; initData indexes iconName by the icon index.
     */
    private int[] icon = {
            R.drawable.icon_nav_jiaju,
            R.drawable.icon_nav_dianqi,
            R.drawable.icon_nav_jia_ju,
            R.drawable.icon_nav_wenti,
            R.drawable.icon_nav_meizhuang,
            R.drawable.icon_nav_nvzhuang,
            R.drawable.icon_nav_shiping,
            R.drawable.icon_nav_muyin,
            R.drawable.icon_nav_qiche,
            R.drawable.icon_nav_ka,
            R.drawable.icon_nav_xiangji,
            R.drawable.icon_nav_xiebao,
            R.drawable.icon_nav_zhiwu,
            R.drawable.icon_nav_qita,
    };

    //在数组中存放名称
    private String[] iconName = {"家具", "家电", "家居", "文体", "美妆", "服饰", "食品", "母婴", "交通", "卡劵", "数码", "鞋包", "植物", "其它"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_release_used_classify);
        initView();
        initData();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("发布闲置");

        gridView = (GridViewEx) findViewById(R.id.linli_release_used_classify_gridView);
        gridView.setOnItemClickListener(this);
    }

    private void initData() {
        // Each row maps "image" and "text" to an icon and a name. These match the from keys, which
        // bind to the grid cell's image and text views.
        dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            dataList.add(map);
        }

        String[] from = {"image", "text"};
        mAdapter = new SimpleAdapter(this, dataList, R.layout.activity_linli_release_used_classify_gridview, from,
                new int[]{R.id.linli_release_used_classify_gridView_image, R.id.linli_release_used_classify_gridView_text});
        gridView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The extras classify and classifyStr are read by the LINLI_CLASSIFY branch of
        // IdleReleaseActivity's onActivityResult. This Intent only carries result data and starts
        // nothing.
        Intent intent = new Intent(this, IdleReleaseActivity.class);
        intent.putExtra("classify", getPosition(iconName[position]));
        intent.putExtra("classifyStr", iconName[position]);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Maps a category name to its id, which differs from grid order. For example, grid position 1
     * (家电) gives 3 and position 7 (母婴) gives 2. A name not listed gives -1, the same value
     * IdleReleaseActivity holds when no category is chosen.
     */
    private int getPosition(String name) {
        int position = -1;
        switch (name) {
            case "家具":
                position = 1;
                break;
            case "母婴":
                position = 2;
                break;
            case "家电":
                position = 3;
                break;
            case "交通":
                position = 4;
                break;
            case "家居":
                position = 5;
                break;
            case "卡劵":
                position = 6;
                break;
            case "文体":
                position = 7;
                break;
            case "数码":
                position = 8;
                break;
            case "美妆":
                position = 9;
                break;
            case "鞋包":
                position = 10;
                break;
            case "服饰":
                position = 11;
                break;
            case "植物":
                position = 12;
                break;
            case "食品":
                position = 13;
                break;
            case "其它":
                position = 14;
                break;
            default:
                break;
        }
        return position;
    }
}
