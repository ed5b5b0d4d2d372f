/*
 * Lets the user type skills separated by spaces and submit them. Each edit recolors the title
 * bar's send label according to whether the trimmed text is empty. Tapping the label checks the
 * text, splits it into a list and posts it as a JSON request while a loading dialog is shown. A
 * 200 return code shows a confirmation toast and closes the screen.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AddSkillRequestJson;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class AddSkillActivity extends BaseTabItemActivity implements View.OnClickListener, TextWatcher{
	private EditText mSkillEt;
	private TextView mTitleRightTv;

	/**
	 * Opens the loading dialog first; the error, cancel and completion callbacks each dismiss
	 * BaseActivity.lodingDialog, while startHttpRequest leaves it open.
	 */
	private void addSkill(List<String> skill) {
		onCreateDialog();
		HttpRequestHelper.startRequest(new AddSkillRequestJson(skill), URLManger.addSkillUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String requestString) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String errorString) {
				BaseActivity.lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request,
					ByteArrayOutputStream baos) {
				MusicLog.printLog("sstang", baos.toString());
				BaseActivity.lodingDialog.dismiss();
				BaseResponseJson json = new BaseResponseJson(baos.toString());
				// Any other return code only closes the dialog and leaves the screen open with no
				// message.
				if (json.mReturnCode == 200) {
					Toast.makeText(AddSkillActivity.this, "提交成功,我们会尽快审核", Toast.LENGTH_SHORT).show();
					AddSkillActivity.this.finish();
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}
	private void initView() {
		setTitleLabel("添加技能");
		mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		mTitleRightTv.setText("发送");
		mTitleRightTv.setTextColor(getResources().getColor(R.color.wight_grey));
		mTitleRightTv.setVisibility(View.VISIBLE);
		mTitleRightTv.setOnClickListener(this);
		
		mSkillEt = (EditText) findViewById(R.id.add_skill);
		mSkillEt.addTextChangedListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.add_skill_activity);
		initView();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text counts as empty, so the label stays grey until a non-space
		// character is typed.
		if (TextUtils.isEmpty(mSkillEt.getText().toString().trim())) {
			mTitleRightTv.setTextColor(getResources().getColor(R.color.wight_grey));
		} else {
			mTitleRightTv.setTextColor(getResources().getColor(R.color.white));
		}
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(mSkillEt.getText().toString().trim())) {
			ToastManger.showToastOfDefault(AddSkillActivity.this, "没有添加任何技能");
			return;
		}
		String skillResult = mSkillEt.getText().toString().trim();
		// Collapses runs of spaces so the split yields no empty entries: "java   android" becomes
		// "java android" and splits into [java, android]. Only spaces are collapsed; tabs or
		// newlines stay inside an entry.
		String resultContextRep = skillResult.replaceAll(" +", " ");
		// Arrays.asList gives a fixed-size list backed by the split array.
		List<String> skillResultList = Arrays.asList(resultContextRep.split(" "));
		addSkill(skillResultList);
	}
}
