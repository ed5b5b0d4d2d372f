/*
 * Shows the member's shipping addresses in a list and lets the user add, edit, delete or set one
 * as the default, handing a chosen address back to the caller through setResult. Each server call
 * goes through HttpRequestHelper with a listener that closes the loading dialog and parses the
 * reply with Gson. A result code of 200 counts as success; any other code shows the server's
 * message as a toast. The list is fetched again in onResume, and the click, long-press and back
 * handlers all read their rows from the one shared adapter.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.AddressListEntity;
import com.talberix.datastructure.ShoppingAddressListInfo;
import com.talberix.datastructure.ShoppingDeleteAddressInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteAddressDataJson;
import com.talberix.http.request.json.GetMyAdressListDataJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.IntegrationRuleActivity;
import com.talberix.xkfriendclient.adapter.ShippingAddressListAdapter;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;

/**
 * 选择收获地址
 */
public class ShoppingAddressActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@Bind(R.id.ListView)
	ListView ListView;

	/**
	 * Footer row appended below the list; clicking it opens the add screen with isadd set to true.
	 */
	private LinearLayout addView;

	@Bind(R.id.leftback_rightbtn_iv)
	ImageView leftbackRightbtnIv;
	@Bind(R.id.leftback_rightbtn_tv)
	TextView leftbackRightbtnTv;
	@Bind(R.id.leftback_title_btn)
	ImageView leftbackTitleBtn;
	@Bind(R.id.leftback_title_tv)
	TextView leftbackTitleTv;

	/**
	 * Holds the rows shown in ListView; the request callbacks, click handlers and back-key
	 * handling all read or change it.
	 */
	private ShippingAddressListAdapter shippingAddressListAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shipping_address;
	}

	/*
	 * 获取会员地址列表
	 */
	private void getAddressData() {
		// Opens the loading dialog, which completeRequest and requestError close through
		// BaseActivity.lodingDialog.
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(new GetMyAdressListDataJson(App.mUsrInfo.mUserID), URLManger.getShoppingAddressData(),
				new IHttpInvokeListener() {

					@SuppressLint("InflateParams")
					@Override
					public void
					completeRequest(BaseHttpRequest request,ByteArrayOutputStream outStream) {
						BaseActivity.lodingDialog.dismiss();
						// An empty reply body is ignored, and the list stays as it was.
						if(!TextUtils.isEmpty(outStream.toString()))
						{

							ShoppingAddressListInfo ai = new Gson().fromJson(outStream.toString(), ShoppingAddressListInfo.class);
							if(ai.getMessage().getResultCode() == 200){
								// Clearing before appending replaces the rows, so the fresh list
								// is not added after the old one.
								shippingAddressListAdapter.clear();
								shippingAddressListAdapter.appendToList(ai.getMessage().getData().getAddressList());
							}else {
								ToastManger.showLongToastOfDefault(ShoppingAddressActivity.this, ai.getMessage().getResultMessage());
							}

						}
					}

					@Override
					public void
					requestError(BaseHttpRequest request,String error) {
						BaseActivity.lodingDialog.dismiss();

					}
					@Override
					public void
					startHttpRequest(BaseHttpRequest request,
							String msg) {
					}

					@Override
					public void
					cancelHttpRequest(BaseHttpRequest request) {
					}

				});
	}

	/*
	 * 删除地址
	 */
	private void deleteAddressData(int addressID, final int position) {
		onCreateDialog();
		HttpRequestHelper.startRequest(new DeleteAddressDataJson(addressID),URLManger.deleteShoppingAddressData(),
				new IHttpInvokeListener() {
					@SuppressLint("InflateParams")
					@Override
					public void
					completeRequest(BaseHttpRequest request,ByteArrayOutputStream outStream) {
						loadingDismiss();
						if(!TextUtils.isEmpty(outStream.toString()))
						{

							ShoppingDeleteAddressInfo di = new Gson().fromJson(outStream.toString(), ShoppingDeleteAddressInfo.class);
							if(di.getMessage().getResultCode() == 200)
							{
								if(di.getMessage().getData().isSuccessFlg())
								{
									// Only the local row at the position captured by the long
									// press is removed, and the list is not fetched again.
									shippingAddressListAdapter.removeItem(position);
								}else{
									ToastManger.showLongToastOfDefault(ShoppingAddressActivity.this,di.getMessage().getResultMessage());
								}
							}else{
								ToastManger.showLongToastOfDefault(ShoppingAddressActivity.this,di.getMessage().getResultMessage());
							}
						}
					}

					@Override
					public void
					requestError(BaseHttpRequest request,String error) {
						loadingDismiss();
					}
					@Override
					public void
					cancelHttpRequest(BaseHttpRequest request) {
						loadingDismiss();
					}
					@Override
					public void
					startHttpRequest(BaseHttpRequest request,
							String msg) {
					}
				});
	}

	/*
	 * 设置默认地址
	 */
	private void setDefautAddressData(int addressID, final int position) {
		onCreateDialog();
		// Sends the same DeleteAddressDataJson body as a delete, carrying only addressID, but to
		// the set-default URL, and reads the reply as ShoppingDeleteAddressInfo too.
		HttpRequestHelper.startRequest(new DeleteAddressDataJson(addressID),URLManger.setShoppingDefaultAddress(),
				new IHttpInvokeListener() {
					@SuppressLint("InflateParams")
					@Override
					public void
					completeRequest(BaseHttpRequest request,ByteArrayOutputStream outStream) {
						loadingDismiss();
						if(!TextUtils.isEmpty(outStream.toString()))
						{

							ShoppingDeleteAddressInfo di = new Gson().fromJson(outStream.toString(), ShoppingDeleteAddressInfo.class);
							if(di.getMessage().getResultCode() == 200)
							{
								if(di.getMessage().getData().isSuccessFlg())
								{
									// On success the whole list is reloaded instead of one row
									// being changed, so every row's default flag comes from the
									// server.
									getAddressData();
								}else{
									ToastManger.showLongToastOfDefault(ShoppingAddressActivity.this,di.getMessage().getResultMessage());
								}
							}else{
								ToastManger.showLongToastOfDefault(ShoppingAddressActivity.this,di.getMessage().getResultMessage());
							}
						}
					}

					@Override
					public void
					requestError(BaseHttpRequest request,String error) {
						loadingDismiss();
					}
					@Override
					public void
					cancelHttpRequest(BaseHttpRequest request) {
						loadingDismiss();
					}
					@Override
					public void
					startHttpRequest(BaseHttpRequest request,
							String msg) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The footer is matched by identity rather than by id, and the switch below still runs
		// after it.
		if(v == addView){
			Bundle bundle = new Bundle();
			bundle.putBoolean("isadd", true);
			startActivity(ShoppingAddressAddActivity.class, bundle);
		}
		switch (v.getId()) {
			case R.id.leftback_title_btn:
				// With no addresses the caller receives a null address, and then the screen
				// closes.
				if(shippingAddressListAdapter.getCount() == 0)
				{
					Bundle mBundle1 = new Bundle();
					mBundle1.putSerializable("address", null);
					this.setResult(RESULT_OK, mBundle1);
					finish();
				}else{
					boolean isDefault = false;
					// The first row flagged as default is returned (setResult closes the screen).
					for(int i = 0;i <shippingAddressListAdapter.getCount();i++)
					{
						if(shippingAddressListAdapter.getItem(i).isDefaultFlg())
						{
							Bundle mBundle2 = new Bundle();
							mBundle2.putSerializable("address", shippingAddressListAdapter.getItem(i));
							this.setResult(RESULT_OK, mBundle2);
							isDefault = true;
						}
					}
					// With no flagged row, the first row becomes the result; for rows A and B with
					// neither marked default, A is returned.
					if(isDefault == false)
					{
						AddressListEntity a = shippingAddressListAdapter.getItem(0);
						Bundle mBundle1 = new Bundle();
						mBundle1.putSerializable("address", a);
						this.setResult(RESULT_OK, mBundle1);
					}
				}
				break;
			case R.id.btn_IntegrationRule:
				startActivity(IntegrationRuleActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("收货地址");
		shippingAddressListAdapter = new ShippingAddressListAdapter(this);
		shippingAddressListAdapter.listener = new ShippingAddressListAdapter.BtnOnClickListener() {

			@Override
			public void
			onClick(int position, int id) {
				// iv_is_default asks the server to make this row the default, while iv_more opens
				// the edit screen with this row and isadd set to false.
				switch (id) {
					case R.id.iv_is_default:
						setDefautAddressData(shippingAddressListAdapter.getItem(position).getAddressId(), position);
						break;
					case R.id.iv_more:

						AddressListEntity addressData = shippingAddressListAdapter.getItem(position);

						Bundle bundle = new Bundle();
						bundle.putSerializable("address", addressData);
						bundle.putBoolean("isadd", false);
						startActivity(ShoppingAddressAddActivity.class, bundle);

						break;
				}
			}
		};

		findViewById(R.id.leftback_title_btn).setOnClickListener(this);

		addView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_shipping_add_address,null);
		addView.setOnClickListener(this);
		// The footer is added before setAdapter, because on older Android versions ListView
		// requires footers to be added before an adapter is set.
		ListView.addFooterView(addView);
		ListView.setOnItemClickListener(this);
		ListView.setOnItemLongClickListener(this);
		ListView.setAdapter(shippingAddressListAdapter);
	}

	@Override
	public void
	onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Tapping a row sets it as the result without changing the default, and this method
			// does not call finish itself.
			AddressListEntity a = shippingAddressListAdapter.getItem(position);
			Bundle mBundle1 = new Bundle();
			mBundle1.putSerializable("address", a);
			this.setResult(RESULT_OK, mBundle1);
	}

	@Override
	public boolean
	onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Asks for confirmation first; only a button reported as 1 sends the delete, and the
		// dialog is hidden whichever button was pressed.
		myDialog.dialogshow(ShoppingAddressActivity.this, "操作提示", "确定删除当前地址吗",true, new MyDialog.DialogOnClick() {
			@Override
			public void
			onClick(View v, int position2) {

				if(position2 == 1)
				{
					deleteAddressData(shippingAddressListAdapter.getItem(position).getAddressId(),position);
				}
				myDialog.hideDialog();
			}
		});
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public boolean
	onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled, so repeats from a held key are ignored; any other
		// key goes to super.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0)
		{
			if(shippingAddressListAdapter.getCount() == 0)
			{
				finish();
			}else{
				// As on the title-button path, each flagged row sets the result in turn, but there
				// is no fallback to the first row when none is flagged.
				for(int i = 0;i <shippingAddressListAdapter.getCount();i++)
				{
					if(shippingAddressListAdapter.getItem(i).isDefaultFlg())
					{
						Bundle mBundle2 = new Bundle();
						mBundle2.putSerializable("address", shippingAddressListAdapter.getItem(i));
						this.setResult(RESULT_OK, mBundle2);
					}
				}
			}
			// Returning true keeps super's default back handling from running, so with a non-empty
			// list this method does not close the screen itself.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// Closes any open loading dialog before the activity leaves the foreground.
		loadingDismiss();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the server on every resume, including the first one after onCreate, so
		// changes made on the add or edit screen appear on return.
		getAddressData();
	}
}
