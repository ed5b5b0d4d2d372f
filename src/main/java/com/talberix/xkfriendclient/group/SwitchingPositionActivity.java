/*
 * Lets the user pick a business area of a city, or send back the current city. onCreate reads the
 * "mCity" and "type" extras, wires the address label, then asks the server for the areas of mCity.
 * A 200 response fills the parallel arrays areaName and areaId, shows the names in the grid and
 * caches the raw JSON. Either kind of click ends the screen with result code 100: a grid cell
 * returns its areaId, and the address label returns mCity as "cityName".
 */
package com.talberix.xkfriendclient.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.datastructure.GroupAreaListInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessAreaRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ConfigSharepreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商圈选择界面
 */
public class SwitchingPositionActivity extends BaseTabItemActivity {
    private TextView shopAddress;
    private GridView gridView;
    private GroupAreaListInfo smallInfo;//商圈
    /**
     * Index i of areaName and areaId describes the same area, which is also grid position i.
     */
    String[] areaName;
    private String mCity;
    private String type;
    String[] areaId;
    /**
     * Builds one map per name under the key "areaName", the key the SimpleAdapter's from array
     * reads; it runs only after completeRequest has filled areaName.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        for (int i = 0; i<areaName.length; i++) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("areaName", areaName[i]);
            data.add(m);
        }
        return data;
    }
    private void initGroupAreaConfig(final String mCity) {
        String url = URLManger.getBusinessAreaName();
        // The request carries the city and the type extra read in onCreate; the response is
        // handled by the listener below.
        BusinessAreaRequestJson businessAreaRequestJson = new BusinessAreaRequestJson(mCity,type);
        HttpRequestHelper.startRequest(businessAreaRequestJson, url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestInfo) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
                String string = os.toString();
                // The same body is read twice: BaseResponseJson gives the return code, and Gson
                // maps the whole body onto GroupAreaListInfo.
                BaseJsonResult jsonResult = new BaseResponseJson(string);
                Gson gson = new Gson();
                smallInfo = gson.fromJson(os.toString(), GroupAreaListInfo.class);
                // Only a 200 code fills the grid; other codes, errors and cancels leave it without
                // an adapter, so no cell can be clicked.
                if (jsonResult.mReturnCode == 200) {
                    List<GroupAreaListInfo.MessageEntity.DataEntity.AreaList> dataList = smallInfo.getMessage().getData().getAreaList();
                    areaName = new String[dataList.size()];//存放返回商圈信息的名称
                    areaId = new String[dataList.size()];//存放返回商圈信息的Id
                    for(int i = 0 ; i <dataList.size() ; i++){
                        areaName[i] = smallInfo.getMessage().getData().getAreaList().get(i).getAreaName();
                        areaId[i] = smallInfo.getMessage().getData().getAreaList().get(i).getAreaId();
                    }

                    List<Map<String, Object>> items = getData();
                    String[] from = new String[]{"areaName"};
                    int[] to = new int[]{R.id.textitem};
                    SimpleAdapter gridViewadapter = new SimpleAdapter(SwitchingPositionActivity.this,items, R.layout.activity_switching_position_item,
                            from, to);
                    gridView.setAdapter(gridViewadapter);

                    // The raw response is stored under "businessAreaConfig" in the shared
                    // preferences, and only after a 200 code.
                    ConfigSharepreferenceUtil.getSharedPreferences().setProperty("businessAreaConfig", os.toString());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            }

            @Override
            public void requestError(BaseHttpRequest request, String msg) {
            }
        });
    }
    public void initView() {
        shopAddress = (TextView) findViewById(R.id.shop_address);
        shopAddress.setText("定位当前位置");
        shopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the "cityName" extra with the "mCity" extra; when they match, a dialog
                // points the user to the system location settings instead of returning.
                if (getIntent().getStringExtra("cityName").equals(mCity)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SwitchingPositionActivity.this);
                    AlertDialog dialog = builder.setTitle("定位服务未开启").setMessage("请在系统设置中开启定位服务请在\n设置->隐私->定位服务->左邻右里")
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 跳转到系统设置界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            }).create();
                    dialog.show();
                } else {
                    Intent i = new Intent();
                    i.putExtra("cityName", mCity);
                    // For a different city, mCity goes back to the caller as "cityName" with
                    // result code 100.
                    setResult(100, i);
                    finish();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switching_position);
        mCity = getIntent().getStringExtra("mCity");
        type = getIntent().getStringExtra("type");
        initView();
        // gridView must be found before initGroupAreaConfig runs, because completeRequest sets its
        // adapter.
        gridView = (GridView)findViewById(R.id.gridView);
        initGroupAreaConfig(mCity);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into areaId and areaName, because each grid cell was
                // built from areaName in the same order.
                System.out.println("areaId  = "+areaId[position].toString());
                System.out.println("areaName  = "+areaName[position].toString());
                Intent i1 = new Intent();
                // Only the area id is returned; the caller gets code 100 for both kinds of click
                // and tells them apart by the extra it finds.
                i1.putExtra("areaId",areaId[position].toString());
                setResult(100, i1);
                finish();
            }
        });
    }
}
