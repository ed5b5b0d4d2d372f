/*
 * Shows one top-level shopping category as a title image, a title and a grid of its subcategories,
 * all driven by the fragment arguments. onCreateView reads cityName, tag_typeName, tag_typeID and
 * titleUrl from the arguments and starts an HTTP request for the subcategories. It then creates
 * the adapter that the response callback fills. Tapping a grid cell opens ShoppingListActivity for
 * that subcategory. The arguments must be set before the view is created, because getArguments()
 * is used without a null check.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.datastructure.ShoppingSecondType;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.ShoppingSecondTypeRequestJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.ShoppingRightTypeAdapter;
import com.talberix.xkfriendclient.shopping.ShoppingListActivity;

import java.io.ByteArrayOutputStream;

public class ShoppingRightType extends Fragment {

    private static final String TAG = "ShoppingRightType";

    private View view;
    private ShoppingRightTypeAdapter adapter;
    private String typename;
    private int typeId;
    private GridView listView;
    private ProgressBar progressBar;
    private String cityName;
    private ImageView titlePic;
    private ImageView hint_img;

    /**
     * Requests the subcategories of deptID for the stored cityName, always sending the fixed
     * "mall" value. The progress bar stays visible until the request completes, fails or is
     * cancelled, and each of those three callbacks hides it again.
     */
    private void getShoppingFirstType(int deptID) {
        progressBar.setVisibility(View.VISIBLE);
        String url = URLManger.getShoppingSecondType();
        Log.d(TAG, "getShoppingFirstType: "+cityName+deptID);
        HttpRequestHelper.startRequest(new ShoppingSecondTypeRequestJson(deptID, "mall", cityName), url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String operationId) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream data) {
                progressBar.setVisibility(View.GONE);
                // An empty response body is dropped without a message, and the bar has already
                // been hidden above.
                if (!TextUtils.isEmpty(data.toString())) {
                    Gson gson = new Gson();
                    // The whole body is parsed with Gson into ShoppingSecondType, and its message
                    // entity holds the result code, the result message and the data.
                    ShoppingSecondType shoppingSecondType = gson.fromJson(data.toString(), ShoppingSecondType.class);
                    ShoppingSecondType.MessageEntity message = shoppingSecondType.getMessage();
                    // Only a result code of 200 counts as success. On success the category list
                    // goes to the adapter and the grid is redrawn. Any other code shows the
                    // server's result message as a long toast.
                    if (message.getResultCode() == 200) {
                        adapter.appendToList(message.getData().getCategoryList());
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastManger.showLongToastOfDefault(getActivity(), message.getResultMessage());
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMessage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shopping_right_type,null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        hint_img = (ImageView) view.findViewById(R.id.hint_img);
        listView = (GridView) view.findViewById(R.id.listView);
        cityName = getArguments().getString("cityName");
        typename = getArguments().getString("tag_typeName");
        typeId = getArguments().getInt("tag_typeID");
        titlePic = (ImageView) view.findViewById(R.id.title_image_fragment_shopping_right);
        String titleUrl = getArguments().getString("titleUrl");
        GlideUtils.load(getActivity(),titlePic,titleUrl, R.drawable.zuolin_default_life);
        TextView title = (TextView) view.findViewById(R.id.title_tv_fragment_shopping_right);
        title.setText(typename);
        getShoppingFirstType(typeId);
        // completeRequest writes into this adapter, so it has to exist by the time the response is
        // delivered, even though the request was started one line earlier.
        adapter = new ShoppingRightTypeAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShoppingListActivity.class);
                // The category id is turned into a String by concatenating it with "", so the
                // receiving activity reads DeptLowId as a string extra.
                intent.putExtra("DeptLowId",adapter.getItem(position).getCateId()+"");
                startActivity(intent);
            }
        });
        return view;
    }
}
