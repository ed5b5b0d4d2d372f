/*
 * Screen for creating a new number entry under a chosen tag. onCreate fills the form views and
 * then requests the tag list, whose reply fills the spinner through addTypeData; an error reply or
 * an empty tag list closes the screen. Tapping the header icon checks the name and phone and posts
 * the form with the id of the selected tag, closing the screen on result code 200. Both replies
 * arrive in completeRequest, which tells them apart by URL, and the contact picker fills name and
 * phone through onActivityResult.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaMainRequestJson;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaNewRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaTypeData;

import java.util.ArrayList;

/** 
 * 新建号码
 */
public class HaomaNewActivity extends BaseTabItemActivity implements CompoundButton.OnCheckedChangeListener,OkHttpListener{
	
	@Bind(R.id.titleTv)
	TextView titleTv;
	
	@Bind(R.id.rightIv)
	ImageView rightIv;
	
	private HaomaNewActivity mActivity;
	
	private ChatEditText mName;			//姓名

	private EditText mPhone;			//手机号
	
	private TextView mLogin;			//选择登记人手机号
	
	private EditText mDeclare;
	
	private SwitchButton mSwitchBtn;	//是否分享

	private Spinner mSpinner;			//标签
	
	private TextView mCreateName;		//创建者
	
	/**
	 * Parallel lists: the spinner shows typeList, and the entry at the same index in typeIdList is
	 * the tag id sent on submit.
	 */
	private ArrayList<String> typeList;
	private ArrayList<Integer> typeIdList;
	
	/**
	 * Starts as true; the switch handler stores the inverse of its checked state, so a checked
	 * switch means not shared.
	 */
	private boolean shareFlag = true;	//false:不分享
	
	/**
	 * Request code that ties the contact picker's result back to this screen in onActivityResult.
	 */
	private final int Contacts = 10087;	//选择通讯录待获取姓名和号码
	
	private ArrayAdapter<String> mAdapter;
	
	/**
	 * 将获取的类型数据转换到列表中
	 * @param list
	 */
	private void addTypeData(ArrayList<HaomaTypeData> list){
		// Both lists are created once and then emptied, so a later reply replaces the old tags
		// rather than appending to them.
		if(typeList == null){
			typeList = new ArrayList<>();
		}
		if(typeIdList == null){
			typeIdList = new ArrayList<>();
		}
		if(typeList.size() > 0){
			typeList.clear();
		}
		if(typeIdList.size() > 0){
			typeIdList.clear();
		}
		for(HaomaTypeData temp : list){
			typeList.add(temp.getClassName());
			// Class ids are parsed as decimal strings; a non-numeric id makes Integer.valueOf
			// throw NumberFormatException.
			typeIdList.add(Integer.valueOf(temp.getClassId(), 10));
		}
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);
		
		if(typeList.size() == 0){
			Toast.makeText(mActivity, "标签数据为空,不能新建号码!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * 检查数据
	 */
	private void checkData(){
		// Only emptiness is checked; any non-empty name and phone pass straight to newNumCommit.
		if(TextUtils.isEmpty(mName.getText().toString())){
			Toast.makeText(mActivity, "还没有填写\"联系人\"哦!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(mPhone.getText().toString())){
			Toast.makeText(mActivity, "还没有填写\"联系电话\"哦!", Toast.LENGTH_SHORT).show();
			return;
		}
		newNumCommit();
	}
	
	/**
	 * 获取标签类型数据
	 */
	private void getTypeData(){
		onCreateDialog();
		String url = URLManger.getHaomaTypeUrl();

		// Goes through the cached request path with the current user's id, mBsznId and area name;
		// the reply comes back to completeRequest.
		OkHttpUtils.requestCache(new HaomaMainRequestJson(App.mUsrInfo.mUserID, App.mUsrInfo.mBsznId, App.mUsrInfo.mAreaName), url, this);
	}
	
	private void initView(){
		titleTv.setText("新建");
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setBackgroundResource(R.drawable.icon_xuanze);
		// mActivity is set in onCreate before this runs, and as the listener it sends taps on the
		// icon to onClick's rightIv case.
		rightIv.setOnClickListener(mActivity);
		mName = (ChatEditText) findViewById(R.id.haoma_new_mName);
		mPhone = (EditText) findViewById(R.id.haoma_new_mPhone);
		
		mLogin = (TextView) findViewById(R.id.haoma_new_mLogin);
		mLogin.setOnClickListener(this);
		
		mDeclare = (EditText) findViewById(R.id.haoma_new_mDeclare);
		
		mSwitchBtn = (SwitchButton) findViewById(R.id.haoma_new_mSwitchBtn);
		mSwitchBtn.setOnCheckedChangeListener(this);
		
		mSpinner = (Spinner) findViewById(R.id.haoma_new_mSpinner);
		
		mCreateName = (TextView) findViewById(R.id.haoma_new_mCreateName);
		mCreateName.setText(App.mUsrInfo.mUserName);
	}
	/**
	 * 新建标签号码
	 */
	private void newNumCommit(){
		// Stops a submit made before the tag reply has filled the list, or after it came back
		// empty.
		if(typeIdList == null || typeIdList.size() <= 0){	//判断是否有标签数据
			return;
		}
		onCreateDialog();

		// The spinner position picks the tag id from the parallel typeIdList; the creator name is
		// read from the label filled in initView.
		OkHttpUtils.request(new HaomaNewRequestJson(App.getUserLoginInfo().mUserID, App.getUserLoginInfo().mBsznId, App.getUserLoginInfo().getmAreaName()
				, typeIdList.get(mSpinner.getSelectedItemPosition()), mName.getText().toString(), mCreateName.getText().toString()
				, mPhone.getText().toString(), mDeclare.getText().toString(), shareFlag)
		, URLManger.getHaomaNewUrl(), this);
	}
	
	@Override
	public void completeRequest(ResponseResult responseResult) {
		// The loading dialog is dismissed for every reply, including incomplete ones, which are
		// otherwise ignored.
		loadingDismiss();
		if(responseResult.isUrlRequest(URLManger.getHaomaNewUrl())){
			if(responseResult.isComplete()){
				CommonBase requestData = JSON.parseObject(responseResult.getResult(), CommonBase.class);
				// Success needs a parsed body and result code 200; otherwise the server's message
				// is shown, or a default text when parsing gave null.
				if(requestData != null && requestData.getMessage().getResultCode() == 200){
					finish();
					Toast.makeText(mActivity, "新建号码成功!", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(mActivity, requestData != null ? requestData.getMessage().getResultMessage() : "新建号码失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(responseResult.isUrlRequest(URLManger.getHaomaTypeUrl())){
			if(responseResult.isComplete()){
				CommonBase requestData = JSON.parseObject(responseResult.getResult(), CommonBase.class);
				if(requestData != null && requestData.getMessage().getResultCode() == 200){
					ArrayList<HaomaTypeData> list = (ArrayList<HaomaTypeData>) JSON.parseArray(requestData.getMessage().getData(), HaomaTypeData.class);
					// A null parse becomes an empty list, so addTypeData still runs and closes the
					// screen for lack of tags.
					addTypeData(list != null ? list : new ArrayList<HaomaTypeData>());
				}else {
					Toast.makeText(mActivity, requestData != null ? requestData.getMessage().getResultMessage() : "获取标签失败!",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == Contacts){
			// Re-enabled for any result code, undoing the lock set when the picker was launched.
			mLogin.setClickable(true);
			if(resultCode == Activity.RESULT_OK){
				String name = data.getStringExtra("name");
				String phone = data.getStringExtra("phone");
				
				mName.setText(name);
				mName.setSelection(mName.getText().toString().length());
				mPhone.setText(phone);
			}
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		shareFlag = !isChecked;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.haoma_new_mLogin:{
			// Stays disabled until the picker returns or the screen resumes, so a fast second tap
			// cannot open a second picker.
			mLogin.setClickable(false);
			Intent intent = new Intent(mActivity, HaomaContactsPhoneActivity.class);
			this.startActivityForResult(intent, Contacts);
		}
			break;

		case R.id.rightIv:
			checkData();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// initView must run first: it looks up mSpinner, which the tag reply later fills.
		initView();
		getTypeData();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_haoma_new;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A second path, besides onActivityResult, that makes the contacts entry tappable again.
		mLogin.setClickable(true);
	}
	
}
