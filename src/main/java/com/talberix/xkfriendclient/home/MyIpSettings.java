/*
 * Lets the user choose the server address. It shows the current App.HTTP_IP, lists
 * DebugSettings.list after DebugSettings.initIps runs, and adds typed entries to the adapter.
 * Tapping a row saves that IpAddress through DebugSettings.saveIp, then closes every activity and
 * kills the process.
 */
package com.talberix.xkfriendclient.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.IpAddress;
import com.talberix.util.DebugSettings;
import com.talberix.util.StackManager;
import com.talberix.util.ToastManger;
import com.talberix.util.ViewHolder;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyIpSettings extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageView back = null;
	private TextView leftback_title_tv = null;
	private TextView ip_current;
	/**
	 * Scratch list used only by add: it holds the new entry for the adapter.setList call and is
	 * cleared right after it.
	 */
	private List<IpAddress> list = new ArrayList<IpAddress>();
	private ListView listView = null;
	private MyAdapter adapter;
	private EditText input;
	private Button submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ip_settings);
		
		ip_current = (TextView) findViewById(R.id.ip_current);
		ip_current.setText("当前ip地址："+App.HTTP_IP);
		back = (ImageView) findViewById(R.id.leftback_title_btn);
		back.setOnClickListener(this);
		leftback_title_tv = (TextView) findViewById(R.id.leftback_title_tv);
		leftback_title_tv.setText("设置ip地址");
		
		// Runs before the adapter is built from DebugSettings.list.
		DebugSettings.initIps();
		input = (EditText) findViewById(R.id.input);
		submit = (Button) findViewById(R.id.add);
		submit.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MyAdapter(this, DebugSettings.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Binds each IpAddress to the ip_item layout, reusing convertView and fetching its two text
	 * views through ViewHolder.getView.
	 */
	class MyAdapter extends MyBaseAdapter{

		public MyAdapter(Context context, List list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				// A row is inflated only when no recycled view is offered.
				convertView = View.inflate(MyIpSettings.this, R.layout.ip_item, null);
			}
			TextView name = (TextView) ViewHolder.getView(convertView, R.id.name);
			TextView ip = (TextView) ViewHolder.getView(convertView, R.id.ip);
			IpAddress item = (IpAddress) getItem(position);
			name.setText(item.getName());
			ip.setText(item.getIp());
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			add();
			break;
		case R.id.leftback_title_btn:
			finish();
			break;
		}
	}
	
	private void add(){
		String in = input.getText().toString();
		// Whitespace-only input is rejected by this check; the stored address is trimmed.
		if(TextUtils.isEmpty(in.trim())){
			ToastManger.showLongToastOfDefault(MyIpSettings.this, "输入内容不能为空");
			return;
		}
		// The entry gets a fixed display name and the trimmed input as its address.
		list.add(new IpAddress("新增ip", in.trim()));
		adapter.setList(list);
		// Emptied after the hand-off, so the next add starts with a single entry.
		list.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The address is saved first because the lines that follow tear down every activity and
		// kill the process. The calls after killProcess are only reached if the process is still
		// running.
		DebugSettings.saveIp(this, (IpAddress)adapter.getItem(position));
		StackManager.getStackManager().popAllActivitys();
		Process.killProcess(Process.myPid());
		System.exit(0);
		finish();
	}
}
