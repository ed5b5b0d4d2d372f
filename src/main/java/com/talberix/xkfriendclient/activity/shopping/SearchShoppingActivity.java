/*
 * Lets the user type a query or pick a past one, then opens either a product result screen or a
 * store result screen for it. A popup next to the type label sets the shared type field, 0 for
 * products and 1 for stores, and both jumpActivity and onItemClick read it. Past queries live in
 * shared preferences as one comma-joined string. saveHistories appends to that string on each
 * typed search, and initHistoriesData splits it into mHistoryDataList for the tag list. onCreate
 * must bind the views in initPopupWindowNew before initSearchEdit and initHistoriesData use them.
 */
package com.talberix.xkfriendclient.activity.shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.CommonSkillListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchShoppingActivity extends BaseActivity implements OnSkillItemClickListener {

    private ImageButton clear;
    private String cate_id;
    private String firstCateId;

    /**
     * 历史记录数据源
     */
    private List<SkillData> mHistoryDataList = new ArrayList<>();
    private SkillListView lvHistories;

    private EditText searchText;
    private ImageView historyClear;
    private static final String TAG = "SearchShoppingActivity";

    /**
     * Creates a new adapter on each call and appends to mHistoryDataList, so any reload must clear
     * the list first, as the clear-history branch of onClick does. split drops trailing empty
     * strings, so a stored "a,b," yields the two entries a and b.
     */
    private void initHistoriesData() {
        CommonSkillListAdapter mHistoryAdapter = new CommonSkillListAdapter(this, 123456789L);
        lvHistories.setDividerHeight(Util.dip2px(this, 10.0F));
        lvHistories.setDividerWidth(Util.dip2px(this, 10.0F));
        lvHistories.setMargin(Util.dip2px(this, 50.0F));
        lvHistories.setAdapter(mHistoryAdapter);
        lvHistories.setOnItemClickListener(this);

        String str = InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();

        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            for (int i = 0; i < split.length; i++) {
                SkillData skillData = new SkillData();
                skillData.mName = split[i];
                mHistoryDataList.add(skillData);
            }

            if (mHistoryDataList != null && mHistoryDataList.size() > 0) {
                mHistoryAdapter.setData(mHistoryDataList);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    private PopupWindow popupWindow;

    private TextView swtichType;
    /**
     * Defaults to 0, so searches go to the product screen until the store option is picked.
     */
    private int type;

    private void initPopupWindowNew() {
        // Both ids arrive as strings and are passed on unchanged to whichever result screen is
        // opened.
        firstCateId = getIntent().getStringExtra("firstCateId");
        Log.d(TAG, "initPopupWindowNew: " + firstCateId);
        cate_id = getIntent().getStringExtra("cate_id");
        swtichType = (TextView) findViewById(R.id.switch_shopping_list);
        swtichType.setOnClickListener(this);
        historyClear = (ImageView) findViewById(R.id.iv_histories);
        historyClear.setOnClickListener(this);
        findViewById(R.id.tv_cancel_shopping_search_shop).setOnClickListener(this);
        searchText = (EditText) findViewById(R.id.et_search_content);
        lvHistories = (SkillListView) findViewById(R.id.lv_histories);
        clear = (ImageButton) findViewById(R.id.iv_clear);
        clear.setOnClickListener(this);
        View viewContainer = LayoutInflater.from(this).inflate(R.layout.popupwindow_search_shopping, null);
        popupWindow = new PopupWindow(viewContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is set so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        viewContainer.findViewById(R.id.shopping_popupwindow_search_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swtichType.setText("商品");
                type = 0;
                popupWindow.dismiss();
            }
        });
        viewContainer.findViewById(R.id.shopcar_popupwindow_search_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swtichType.setText("店铺");
                type = 1;
                popupWindow.dismiss();
            }
        });
    }

    private void initSearchEdit() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the field holds text, and whitespace-only text
                // counts.
                if (editable.toString().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.INVISIBLE);
                }
            }
        });


        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    jumpActivity();
                }
                // Returning false reports the editor action as not handled, even after the search
                // has started.
                return false;
            }
        });
    }

    private void jumpActivity() {
        // Whitespace-only input counts as empty, and the query passed on is the trimmed text.
        if (TextUtils.isEmpty(searchText.getText().toString().trim())) {
            ToastManger.showToastInUiThread(this, "搜索内容不能为空");
            return;
        }
        // History is saved before navigating; when saveHistories skips the query, the search still
        // goes ahead.
        saveHistories();
        Intent intent = new Intent();
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("first_cate_id", firstCateId);
        // Only types 0 and 1 set a target class, and the switch popup can set no other value.
        if (type == 0) {
            intent.setClass(this, ShoppingCommdityActivity.class);
            intent.putExtra("content", searchText.getText().toString().trim());
        } else if (type == 1) {
            intent.setClass(this, ShoppingMerchantListActivity.class);
            intent.putExtra("content", searchText.getText().toString().trim());
        }
        startActivity(intent);
    }

    /**
     * Keeps at most the last 10 distinct searches, comma separated.
     */
    private void saveHistories() {
        String input = searchText.getText().toString().trim();
        // Queries that contain a comma are never stored, since the comma is the separator and
        // would split one query into several entries.
        if (input.contains(",")) {
            return;
        }
        String output = "";
        String histories = InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();
        if (!TextUtils.isEmpty(histories)) {
            String[] split = histories.split(",");
            for (int i = 0; i < split.length; i++) {
                // A query already in the history leaves it unchanged, so repeating a query does
                // not move it to the end.
                if (split[i].equals(input)) {
                    return;
                }
            }
            // Once 10 or more entries exist, the oldest is dropped before appending. For example,
            // ten stored entries s1 to s10 become s2 to s10 plus the new query, still ten.
            if (split.length >= 10) {
                String[] copyOfRange = Arrays.copyOfRange(split, 1, split.length);
                for (int i = 0; i < copyOfRange.length; i++) {
                    output = new StringBuilder(output).append(copyOfRange[i] + ",").toString();
                }
            } else {
                output = histories;
            }
        }
        // Every entry, the last one included, ends with a comma, so the stored string always has a
        // trailing separator.
        output = new StringBuilder(output).append(input + ",").toString();
        InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory(output);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_search_shop);
        initPopupWindowNew();
        initSearchEdit();
        initHistoriesData();
    }


    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                searchText.setText("");
                break;
            case R.id.iv_histories:
                // Clearing the stored string means the following initHistoriesData finds nothing
                // and attaches an empty adapter.
                InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory("");
                mHistoryDataList.clear();
                initHistoriesData();
                break;
            case R.id.switch_shopping_list:
                popupWindow.showAsDropDown(swtichType);
                break;
            case R.id.tv_cancel_shopping_search_shop:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(SkillListView parent, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("first_cate_id", firstCateId);
        if (type == 0) {
            intent.setClass(this, ShoppingCommdityActivity.class);
            intent.putExtra("content", mHistoryDataList.get(position).getmName());
            Log.d(TAG, "onItemClick: " + mHistoryDataList.get(position).getmName());
        } else if (type == 1) {
            intent.setClass(this, ShoppingMerchantListActivity.class);
            intent.putExtra("content", mHistoryDataList.get(position).getmName());
        }
        startActivity(intent);
    }

}
