/*
 * Search screen that opens with the soft keyboard shown. A search action with non-blank text calls
 * setFragment and then toggles the keyboard; blank text only shows a toast. The "type" extra
 * changes the hint and the empty-text message, and only types other than 1 get a
 * LinliSearchFragment, built with the keyword and 2.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.util.StringUtil;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linli.fragment.LinliSearchFragment;

public class LinliSearchFuzzyActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {
	private LinliSearchFragment fragment;
	private TextView searchCancel;
	private EditText searchContent;
	private LinliSearchFuzzyActivity mActivity;
	/**
	 * Stays 0 when the intent has no extras; becomes -1 when extras exist but have no "type" key.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_search_fuzzy);
		mActivity = this;
		if (getIntent().getExtras() != null) {
			Bundle data = getIntent().getExtras();
			type = data.getInt("type", -1);
		}
		// STATE_VISIBLE opens the keyboard on entry, and ADJUST_RESIZE shrinks the layout so the
		// results area stays visible above it.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		initView();
	}

	private void initView() {
		searchCancel = (TextView) findViewById(R.id.searchCancel);
		searchContent = (EditText) findViewById(R.id.searchContent);
		if (1 == type)
			searchContent.setHint("请输入闲置物品关键字");
		searchCancel.setOnClickListener(this);
		searchContent.setOnEditorActionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchCancel:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (StringUtil.isNullOrWhiteSpace(searchContent.getText()
					.toString())) {
				if (1 == type)
					Toast.makeText(mActivity, "二手闲置关键字不能为空!",
							Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(mActivity, "邻里通昵称关键字不能为空!",
							Toast.LENGTH_SHORT).show();
			} else {
				setFragment();
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// Returning false lets the default editor action handling run as well.
		return false;
	}

	@TargetApi(11)
	private void setFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// replace swaps out the previous results fragment, so repeated searches do not stack. For
		// type 1 nothing is added, and an empty transaction is committed.
		if (1 != type) {
			fragment = new LinliSearchFragment(mActivity, searchContent
					.getText().toString(), 2);
			transaction.replace(R.id.linear_search_myFragment, fragment);
		}
		transaction.commit();
	}

}
