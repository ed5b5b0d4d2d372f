/*
 * A form that redeems a recharge card for points: the user enters a card number and password, and
 * the commit button runs checkData. checkData needs a 10-character card number and a 6-character
 * password before requestRecharge posts WalletExchangePointRequestJson under a loading dialog. On
 * success it shows the credited points, sets WalletOverViewActivity.isRefresh and finishes the
 * host activity; a failure shows the server's message or the error text.
 */
package com.talberix.xkfriendclient.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastManger;
import com.talberix.util.UtilsClick;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity;
import com.talberix.xkfriendclient.wallet.httpjson.WalletExchangePointRequestJson;
import com.talberix.xkfriendclient.wallet.modle.WalletExchangePoint;

import java.io.ByteArrayOutputStream;

public class WalletIntegralRechargeCardFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private TextView cardNumEt;
    private TextView passwordEt;
    private Button commitBtn;

    /**
     * With this constructor mContext stays null until onCreateView fills it from the host
     * activity.
     */
    public WalletIntegralRechargeCardFragment(){
    }

    public WalletIntegralRechargeCardFragment(Context context){
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the host activity when no context was passed in the constructor.
        if (mContext==null)
            mContext=getActivity();
        View view=inflater.inflate(R.layout.activity_wallet_integralr_echarge_card_fragment,container,false);
        cardNumEt=(TextView)view.findViewById(R.id.cardNumEt);
        passwordEt=(TextView)view.findViewById(R.id.passwordEt);
        commitBtn=(Button)view.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public String getFragmentName() {
        return "WalletIntegralRechargeCardFragment";
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too quickly after the previous one are ignored, which keeps a double tap
        // from sending two recharge requests.
        if (UtilsClick.isFastDoubleClick())
            return;
        switch (v.getId()){
            case R.id.commitBtn:
                checkData();
                break;
        }
    }

    private void checkData(){
        String cardNum=cardNumEt.getText().toString();
        if (cardNum.isEmpty()) {
            ToastManger.showLongToastOfDefault(mContext, "亲，卡号不能为空哦！");
            return;
        }
        // Only the length is checked, not digits: "123456789" has 9 characters and is rejected,
        // while "abcdefghij" passes.
        if (cardNum.length()!=10){
            ToastManger.showLongToastOfDefault(mContext, "亲，请检查您的卡号");
            return;
        }
        String password=passwordEt.getText().toString();
        if (password.isEmpty()){
            ToastManger.showLongToastOfDefault(mContext, "亲，密码不能为空哦！");
            return;
        }
        // Again a plain length check, so a 6-character password of any characters passes.
        if (password.length()!=6){
            ToastManger.showLongToastOfDefault(mContext, "亲，请检查您的密码");
            return;
        }
        requestRecharge(cardNum, password);
    }
    
    private void requestRecharge(String cardNum,String password){
        // The cancel, complete and error callbacks each dismiss lodingDialog, so the dialog closes
        // on every outcome.
        onCreateDialog();
        String url= URLManger.exchangePoint();
        HttpRequestHelper.startRequest(new WalletExchangePointRequestJson(mContext, App.mUsrInfo.mUserID, cardNum, password), url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String hintText) {
                return;
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output) {
                lodingDialog.dismiss();
                CommonBase commonBase= JSON.parseObject(output.toString(),CommonBase.class);
                // Code 200 means the card was redeemed, and the data is parsed into
                // WalletExchangePoint for the credited amount.
                if (commonBase.getMessage().getResultCode()==200){
                    WalletExchangePoint exchangePoint=JSON.parseObject(commonBase.getMessage().getData(),WalletExchangePoint.class);
                    ToastManger.showLongToastOfDefault(mContext,"左邻币充值成功 +"+exchangePoint.getPoint()+" 左邻币");
                    // Sets the static flag before the activity closes.
                    WalletOverViewActivity.isRefresh=true;
                    // getActivity is null once the fragment is detached, for example when the user
                    // leaves before the response arrives, so finish is skipped then.
                    if (getActivity()!=null)
                        getActivity().finish();
                }else {
                    ToastManger.showLongToastOfDefault(mContext, commonBase.getMessage().getResultMessage().toString());
                }
                return;
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorInfo) {
                lodingDialog.dismiss();
                ToastManger.showLongToastOfDefault(mContext, errorInfo);
                return;
            }
        });
    }
}
