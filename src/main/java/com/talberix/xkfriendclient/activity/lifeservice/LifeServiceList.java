/*
 * Shows the sub-categories of one life-service category as a two-column grid of tiles. The
 * category comes in as the serializable extra "data" and is handed, with this activity as its
 * view, to a ServiceListPresent. Through the ServiceListContact methods, checkDataSuccess fills
 * the grid, checkDataError closes the screen, and the two toMainActivity methods launch screens. A
 * tile tap passes its grid position to present.filetSelect. When the presenter starts a screen for
 * a result, that position is saved and the selection is replayed after a login result comes back.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.mvp.contact.ServiceListContact;
import com.talberix.xkfriendclient.activity.mvp.present.ServiceListPresent;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务包含的子分类列表
 */

public class LifeServiceList extends BaseActivity implements ServiceListContact{
    private TextView title;
    private RecyclerView recycleview;
    private ServiceListPresent present;
    /**
     * Position read from the intent in toMainActivityForResult, kept so onActivityResult can
     * repeat the same selection.
     */
    private int mPosition;
    private List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity> listIndex = new ArrayList<>();
    private static final String TAG = "LifeServiceList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeservicelist);
        initView();
    }

    @Override
    public void toMainActivity(Intent intent) {
        LifeServiceList.this.startActivity(intent);
    }

    private void initView(){
        title = findViewById(R.id.leftback_title_tv);
        // The cast entity is used without a null check: title.setText below dereferences it, so
        // callers must put a ListIndexEntity under "data".
        LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity
                listIndexEntity = (LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity) getIntent().getSerializableExtra("data");
        recycleview = findViewById(R.id.recycleview_lifeservicelist);
        // Grid of two columns; the adapter is only attached later, in checkDataSuccess.
        GridLayoutManager layoutManger = new GridLayoutManager(this,2);
        recycleview.setLayoutManager(layoutManger);
        //创建presnet 并把View和Model引入P层
        present = new ServiceListPresent(this,listIndexEntity);
        present.setContext(this);
        title.setText(listIndexEntity.cateName);
    }

    @Override
    public void checkDataSuccess(final LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity lifeServiceListEntity) {
        // A null entity or an empty child list attaches no adapter, leaving the grid blank without
        // any message.
        if(lifeServiceListEntity !=null){
            List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity> childList = lifeServiceListEntity.childList;
            if(childList!=null && childList.size()>0){
                // A new adapter is built over the entity's own childList on every success
                // callback, replacing any previous one.
                CommonAdapter<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity> adapter = new CommonAdapter<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity>(this,R.layout.item_lifeservicelist,lifeServiceListEntity.childList) {
                    @Override
                    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity childListIndexEntity, final int position) {
                        Log.d(TAG, "convert: "+position);
                        ImageView imageView = holder.getView(R.id.iv_image_item_lifeservicelist);
                        GlideUtils.load(LifeServiceList.this,imageView,childListIndexEntity.indexPic,0);
                        holder.setText(R.id.tv_title_item_lifeservicelist,childListIndexEntity.cateName);
                        // The click listener captures the adapter position, so a tap on the bottom
                        // area of the third tile calls filetSelect(2).
                        holder.setOnClickListener(R.id.rl_bottom_item_lifeservicelist, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //回调处理点击事件
                                present.filetSelect(position);
                            }
                        });
                    }
                };
                recycleview.setAdapter(adapter);
            }
        }
    }

    @Override
    public void checkDataError() {
        // A data error shows a toast and closes the activity, so the user returns to the previous
        // screen.
        ToastManger.showToastInUiThread(LifeServiceList.this,"数据有误");
        LifeServiceList.this.finish();
    }

    @Override
    public void toMainActivityForResult(Intent intent, int requestCode) {
        // The position travels inside the outgoing intent; a missing extra falls back to 0, the
        // first tile.
        mPosition = intent.getIntExtra("position",0);
        startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presenter's INTENT_RESOURCE request answered with the login result code retries
        // the selection; any other result code leaves it dropped.
        if(requestCode==ServiceListPresent.INTENT_RESOURCE && resultCode==LoginNewActivity.LOGIN_RESULTCODE){
            present.filetSelect(mPosition);
        }
    }
}
