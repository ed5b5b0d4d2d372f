/*
 * Base screen for picking a city from a list with a letter sidebar and a search box. initView
 * wires the views and adapters, then calls the empty initData hook, which a subclass can override
 * to fill cityList before the main list gets its adapter. Typing in the search box filters
 * cityList into searchCityList and swaps the main content for the search list, and clearing it
 * shows the main content again. Touching a sidebar letter scrolls the city list to the position
 * stored for that letter in alphaIndexer.
 */
package com.talberix.xkfriendclient;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.CityInfo;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.widget.MyLetterListView;
import com.talberix.xkfriendclient.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BaseSelectCityPlotActivity extends BaseTabItemActivity {
	EditText etSearch;
	android.view.View contentView;
	ListView cityListView;
	com.talberix.widget.MyLetterListView letterListView;
	TextView tvLetter;
	android.view.View letterView;
	CityListAdapter adapter;
	List<CityInfo> cityList;
	/**
	 * Maps a sidebar letter to the list position to jump to; letters with no entry hide the letter
	 * overlay instead of scrolling.
	 */
	HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	ListView searchListView;
	List<CityInfo> searchCityList = new ArrayList<CityInfo>();
	CityListAdapter searchAdapter;
	/**
	 * Selects the filter mode: 1 matches name or pinyin prefixes, and any other value matches by
	 * pinyin prefix or name substring depending on the text.
	 */
	int type;

	/**
	 * Rebuilds searchCityList in place and hands it to the search adapter; does nothing while
	 * cityList is null or empty, leaving the current view as it is.
	 */
	public void filter(String text) {
		if (cityList != null && cityList.size() > 0) {
			searchCityList.clear();
			for (int i = 0; i < cityList.size(); i++) {
				String cityChinses = cityList.get(i).getPinyin();
				String result = cityList.get(i).getName();
				switch (type) {
				case 1:// 按名称或拼音前缀匹配
					// For text "Sh", a city with pinyin "shanghai" matches because "sh" is a
					// prefix; only the pinyin side is lowercased, so the name comparison stays
					// case-sensitive.
					if (result.startsWith(text) || cityChinses.startsWith(text.toLowerCase(Locale.CHINA))) {
						searchCityList.add(cityList.get(i));
					}
					break;
				default:
					// Text that StringUtil.isPinyin accepts is compared as a lowercase pinyin
					// prefix, and anything else as a substring of the name, so "京" matches "北京".
					if (StringUtil.isPinyin(text)) {
						if (cityChinses.startsWith(text.toLowerCase(Locale.CHINA)))
							searchCityList.add(cityList.get(i));
					} else {
						if (result.contains(text))
							searchCityList.add(cityList.get(i));
					}
					break;
				}
			}
			contentView.setVisibility(View.GONE);
			searchAdapter.setList(searchCityList, true);
			searchListView.setVisibility(View.VISIBLE);
		}
	}

	
	 private TextWatcher searchTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Blank or whitespace-only text restores the full list and hides the search results;
			// searchCityList keeps its last contents.
			if (StringUtil.isNullOrWhiteSpace(s.toString())) {
				contentView.setVisibility(View.VISIBLE);
				searchAdapter.setList(searchCityList, true);
				searchListView.setVisibility(View.GONE);
			} else
				filter(s.toString());
			
		}
	};
	
	public void initView() {
		letterView = findViewById(R.id.rel_letter);
		etSearch = (EditText) findViewById(R.id.et_search);
		etSearch.addTextChangedListener(searchTextWatcher);
		cityListView = (ListView) findViewById(R.id.city_list);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		tvLetter = (TextView) findViewById(R.id.tv_letter);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		searchListView = (ListView) findViewById(R.id.search_listview);
		contentView = findViewById(R.id.rel_layout);
		cityList = new ArrayList<CityInfo>();
		adapter = new CityListAdapter(cityList, this, true);
		searchAdapter = new CityListAdapter(searchCityList, this, false);
		searchListView.setAdapter(searchAdapter);
		// initData runs before the adapter is attached to cityListView, so the hook can fill
		// cityList first.
		initData();
		cityListView.setAdapter(adapter);
	}

	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The string "ACTION_UP" hides the letter overlay; any other letter scrolls only if
			// alphaIndexer holds a position for it.
			if (s != null && s.equals("ACTION_UP"))
				letterView.setVisibility(View.GONE);
			else if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				cityListView.setSelection(position);
				tvLetter.setText(s);
				letterView.setVisibility(View.VISIBLE);
			} else
				letterView.setVisibility(View.GONE);
		}

	}

	public void initData() {
	};

	/**
	 * Orders cityList by the first character of each city's first-letter string, so "A" against
	 * "C" gives -2. Collections.sort is stable, so cities sharing a letter keep their order. Any
	 * exception, such as a null or empty first letter, makes the pair compare as equal.
	 */
	public void sort() {
		Collections.sort(cityList, new Comparator<CityInfo>() {
			@Override
			public int compare(CityInfo first, CityInfo second) {
				int ret = 0;
				try {
					String str1 = first.getFirstLetter();
					String str2 = second.getFirstLetter();
					char[] chars1 = str1.toCharArray();
					char[] chars2 = str2.toCharArray();
					ret = chars1[0] - chars2[0];
				} catch (Exception e) {
				}
				return ret;
			}
		});
	}
}
