/*
 * Dialog that lists business areas cached as a string in shared preferences and passes the tapped
 * area's name back to the hosting context. onCreate reads and parses that cached string, fills the
 * list, and wires item clicks to the SelectArea callback before the dialog closes. The context
 * given to the constructor must implement SelectArea.
 */
package com.talberix.xkfrienddiag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.datastructure.BusinessAreaInfo;
import com.talberix.http.response.BusinessArealistResponse;
import com.talberix.util.ConfigSharepreferenceUtil;
import com.talberix.xkfriendclient.adapter.AreaListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaDialog extends Dialog {

	private Context mContext;
	private ListView listView;
	private AreaListAdapter adapter;
	/**
	 * Copy of the parsed areas, used to look up a name by the tapped row's position; it stays
	 * empty when nothing is cached.
	 */
	private List<BusinessAreaInfo> areaList = new ArrayList<BusinessAreaInfo>();

	public ChooseAreaDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.switch_area_dialog);

		listView = (ListView) findViewById(R.id.listview);

		// The area list is cached in the shared preferences
		String config = ConfigSharepreferenceUtil.getSharedPreferences().getProperty("businessAreaConfig");
		BusinessArealistResponse response = new BusinessArealistResponse(config);
		// With no parsed list, no adapter is set, so the list shows no rows and the click handler
		// below never fires.
		if (response.getAreaList() != null) {
			areaList.addAll(response.getAreaList());
			adapter = new AreaListAdapter(response.getAreaList(), mContext);
			listView.setAdapter(adapter);
		}
		// The position indexes areaList, which holds the same items in the same order as the
		// adapter; the cast throws ClassCastException if the context does not implement
		// SelectArea.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				((SelectArea) mContext)
						.setArea(areaList.get(position).getAreaName());
				ChooseAreaDialog.this.dismiss();
			}
		});
	}

	public interface SelectArea {
		public void setArea(String area);
	}
}
