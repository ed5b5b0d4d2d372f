/*
 * Search entry screen for businesses that keeps up to ten past keywords as one comma-joined string
 * in shared preferences and shows them as a clickable list. A search starts either from the
 * keyboard's search action or from a tap on a history item. Both paths open
 * SurroundBusinessActivity with the keyword and the city that arrived as "currentCity", then close
 * this screen. The history list is rebuilt from preferences whenever the input becomes empty, the
 * input is tapped while empty, or the history is cleared.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.adapter.CommonSkillListAdapter;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfrienddiag.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SurroundSearchPageActivity extends BaseTabItemActivity
implements TextView.OnEditorActionListener, OnSkillItemClickListener
{

	private SurroundSearchPageActivity mActivity;
	private ClearEditText searchEdit;
	private TextView searchCancel;
	private LinearLayout searchDialogLayout;
	private SkillListView searchDialogHistoryList;
	private ImageView searchDialogCancel;
	private LinearLayout searchNothingLayout;
	private TextView searchNameView;

	/**
	 * Backs the list rows; getSearchHistoryData rebuilds it, and onItemClick reads it by position.
	 */
	private List<SkillData> historyDataList = new ArrayList<SkillData>();
	private CommonSkillListAdapter adapter;
	private String mCity;

	private TextWatcher textWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whenever the text is emptied, the history list is reloaded from preferences.
			if(s.toString().length() == 0){
				getSearchHistoryData();
			}
		}
	};

	private void getSearchHistoryData()
	{
		// Each call starts from an empty list and a fresh adapter, so repeated calls never
		// duplicate entries.
		historyDataList.clear();
		adapter =  new CommonSkillListAdapter(mActivity,123456789L);
		searchDialogHistoryList.setDividerHeight(Util.dip2px(mActivity, 10));
		searchDialogHistoryList.setDividerWidth(Util.dip2px(mActivity, 10));
		searchDialogHistoryList.setMargin(Util.dip2px(mActivity, 50));
		searchDialogHistoryList.setAdapter(adapter);
		searchDialogHistoryList.setOnItemClickListener(this);

		String history = InfoSharedPreferences.getSharedPreferences(mActivity).getshoppingSearchHistory();
		if(!TextUtils.isEmpty(history))
		{
			// The stored string ends with a comma, and String.split drops trailing empty strings,
			// so "a,b," yields two entries, not three.
			String[] datalist = history.split(",");
			SkillData data;
			for(int i=0;i<datalist.length;i++)
			{
				data = new SkillData();
				data.mName = datalist[i];
				historyDataList.add(data);
			}

			// The adapter gets data only when at least one entry was parsed; with no stored
			// history it is attached empty.
			if(historyDataList!=null&&historyDataList.size()>0)
			{
				adapter.setData(historyDataList);		
				adapter.notifyDataSetChanged();
			}

		}
	}
	
	private void initView()
	{
		searchEdit = (ClearEditText)findViewById(R.id.searchEdit);
		searchEdit.setHint("搜索商家");
		searchCancel = (TextView)findViewById(R.id.searchCancel);
		searchEdit.setOnClickListener(this);
		searchCancel.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);//键盘搜索
		searchEdit.addTextChangedListener(textWatch);
		searchDialogLayout = (LinearLayout)findViewById(R.id.searchDialogLayout);
		searchDialogCancel = (ImageView)findViewById(R.id.searchDialogCancel);
		searchDialogHistoryList = (SkillListView)findViewById(R.id.searchDialogHistoryList);

		searchDialogCancel.setOnClickListener(this);
		getSearchHistoryData();

	}

	private void setSearchHistoryData(String keyword)
	{
		// Keywords containing a comma are not stored, because the comma is the separator and would
		// split the keyword into several entries on reload.
		if(keyword.contains(","))
		{
			return;
		}
		String result = "";
		String history = InfoSharedPreferences.getSharedPreferences(mActivity).getshoppingSearchHistory();
		if(!TextUtils.isEmpty(history))
		{
			String[] datalist = history.split(",");
			//历史记录队列上限10条
			for(int i=0;i<datalist.length;i++)
			{
				// A keyword that is already in the history leaves the history unchanged, so the
				// keyword keeps its old position.
				if(datalist[i].equals(keyword))
				{
					return;
				}
			}

			int num = datalist.length;
			// At ten or more entries the first, oldest entry is dropped before appending:
			// "k1,...,k10," becomes "k2,...,k10,k11,", which keeps ten entries.
			if(num>=10)
			{
				String[] newData = Arrays.copyOfRange(datalist, 1, num);
				for(int j=0;j<newData.length;j++)
				{
					result = new StringBuilder(result).append(newData[j]+",").toString();			
				}
			}
			else
			{
				result = history;
			}

		}

		// Every entry, including the last, ends with a comma, which is the format the parsing
		// above relies on.
		result = new StringBuilder(result).append(keyword+",").toString();
		InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory(result);
	}
	
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.searchEdit:
			if(searchEdit.getText().toString().length()==0)
			{
				getSearchHistoryData();

			}
			break;
		case R.id.searchDialogCancel:
			// Clears the stored string first, so the reload that follows shows an empty list.
			InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory("");
			historyDataList.clear();
			getSearchHistoryData();
			break; 
		case R.id.searchCancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;

		setContentView(R.layout.activity_surround_search);
		// Forwarded as "cityName" to the results screen on both search paths.
		mCity = getIntent().getStringExtra("currentCity");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 

		initView();


	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(actionId==EditorInfo.IME_ACTION_SEARCH)
		{

			String keyword = v.getText().toString();
			// An empty input falls back to the hint text, so a hint holding a real keyword can be
			// searched directly. An empty hint or either placeholder hint returns without
			// searching.
			if(keyword.equals(""))
			{
				keyword = v.getHint().toString();

				if(keyword.equals("")||keyword.equals("请输入您要查找的商品/服务")||keyword.equals("搜索商家"))
				{
					return false;
				}
			}

			InputMethodManager ime = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //从控制台获取系统的Input对象
			ime.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);//切换软键盘的显示状态

			setSearchHistoryData(keyword);

			Intent intent = new Intent(mActivity,SurroundBusinessActivity.class);
			intent.putExtra("keyWord", keyword);
			intent.putExtra("cityName", mCity);
			startActivity(intent);
			finish();
		}
		// Returns false in every case, including after a search, so the action is never reported
		// as consumed.
		return false;

	}

	@Override
	public void onItemClick(SkillListView listView, View v, int position) {

		// Tapped history items are searched directly and are not re-added to the history, since it
		// already holds them.
		String keyword = historyDataList.get(position).mName;
		searchEdit.setText(keyword);
		searchEdit.setSelection(keyword.length());

		Intent intent = new Intent(mActivity,SurroundBusinessActivity.class);
		intent.putExtra("keyWord", keyword);
		intent.putExtra("cityName", mCity);
		startActivity(intent);
		finish();
	}
	
}
