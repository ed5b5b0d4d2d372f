/*
 * Shows a refund's tickets taken from the Intent: the list under "business_order_info" fills the
 * list view through TicketListAdapter, and the expiry date, ticket count and total price are
 * worked out from it. onCreate must set the layout before initView runs, because initView looks up
 * every view.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.BusinessTicketInfo;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.adapter.TicketListAdapter;

import java.util.List;

/**
 * 退款详情页面
 */
public class RefundOrderDetailsActivity extends BaseTabItemActivity{
    private TextView tvEffectDate;
    private TextView tvPrice;
    private TextView tvNum;
    private ListView lvPassword;

    private TicketListAdapter adapter;
    private List<BusinessTicketInfo> ticketList;

    public void initView() {
        setTitleLabel("退款详情");
        tvEffectDate = (TextView) findViewById(R.id.tv_effect_date);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNum = (TextView) findViewById(R.id.tv_num);
        lvPassword = (ListView) findViewById(R.id.lv_ticket);

        Intent i =getIntent();
        ticketList = i.getParcelableArrayListExtra("business_order_info");
        // With a null or empty list nothing is bound, so the views keep what the layout gives
        // them.
        if(ticketList != null && ticketList.size() > 0){
            adapter = new TicketListAdapter(ticketList,this);
            lvPassword.setAdapter(adapter);
            // The overdueTime extra is multiplied by 1000 before DateUtil.getDay formats it; a
            // missing extra gives 0.
            tvEffectDate.setText("有效期至: "+DateUtil.getDay(i.getLongExtra("overdueTime",0L)*1000));
            tvNum.setText(ticketList.size()+"个");
            // The total uses the first ticket's price for every ticket, e.g. 3 tickets at 25 give
            // 75元.
            tvPrice.setText(ticketList.get(0).getPrice() * ticketList.size()+"元");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_details_activity);
        initView();
    }

}
