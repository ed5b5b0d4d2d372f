/*
 * Backs the order-confirmation list, where each row shows a product's image, name, price, a
 * point-use label and its quantity. Each row has plus and minus buttons and a tappable count that
 * opens a dialog for typing a new quantity. Every quantity change goes out through
 * ChooseBtnClickListener with the new number and the row position. The adapter updates only the
 * displayed count and never writes mCount itself, so the listener must store the value and refresh
 * the list. getView rebinds all click listeners on each call because they capture the row
 * position, and one MyDialog is created on first use and reused for every row.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.Constants;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfrienddiag.MyDialog;

import java.text.DecimalFormat;
import java.util.List;

public class DistributionSubmitOrdersAdapter extends BaseAdapter{
    private static final String TAG = "DistributionSubmitOrdersAdapter";

    private InputMethodManager inputMethodManager;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DistributionProductInfo> mDataList;
    private ChooseBtnClickListener mListener;
    private DisplayImageOptions options;
    
    /**
     * onPlus also carries the dialog's confirmed value, which may be lower than before, so a
     * receiver should treat number as the new quantity rather than as a step.
     */
    public interface ChooseBtnClickListener{
        public void onPlus(int number,int position);
        public void onMinus(int number,int position);
    }
    
    public DistributionSubmitOrdersAdapter(Context context,ChooseBtnClickListener listener){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListener= listener;
        initImageOptions();
    }
    
    private void initImageOptions(){
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.shop_default_s)
        .showImageForEmptyUri(R.drawable.shop_default_s)
        .showImageOnFail(R.drawable.shop_default_s)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true)
        .build();
    }
    
    @Override
    public int getCount() {
        return (mDataList == null ? 0:mDataList.size());
    }

    @Override
    public Object getItem(int position) {
        return (mDataList == null ? null:mDataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Child views of one row, kept as the row's tag so a recycled row skips lookups.
     */
    class ViewHolder{
        ImageView iv_shop_buy_jian;         // 减号
        ImageView iv_shop_buy_jia;          // 加号
        ImageView       mIcon;
        TextView mTitle;                //商品的title
        TextView tv_price;              //商品的价格
        TextView tv_count;              //购买的数量
        TextView description;           //是否能积分或积点
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        if(null == convertView){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.distribution_order_item, null);
            //获取子对象

            holder.iv_shop_buy_jian = (ImageView) convertView.findViewById(R.id.iv_shop_buy_jian);
            holder.iv_shop_buy_jia = (ImageView) convertView.findViewById(R.id.iv_shop_buy_jia);
            holder.mIcon    = (ImageView) convertView.findViewById(R.id.group_icon);
            holder.mTitle    = (TextView) convertView.findViewById(R.id.title);
            holder.description    = (TextView) convertView.findViewById(R.id.description);
            holder.tv_price         = (TextView) convertView.findViewById(R.id.group_price);
            holder.tv_count     = (TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy so the anonymous click listeners below can reach this row's views.
        final ViewHolder finalHolder = holder;

        // 编辑购物车中商品数量
        finalHolder.tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built and styled only once. Later taps reuse it and only swap in a freshly
                // inflated content view.
                if(myDialog==null){
                    myDialog = new MyDialog(mContext);
                    myDialog.dialogInstance(mContext);
                    myDialog.bgDrawable = Constants.getBgDrawable();
                    myDialog.dialogStyle = R.style.dialog_common;
                }

                // One-element array so the watcher and dialog callbacks can read and replace the
                // starting count; it is the value the text falls back to.
                final int number[] = {mDataList.get(position).mCount};

                View dialogview = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_change_number, null);

                final EditText et_number = (EditText) dialogview.findViewById(R.id.et_number);

                et_number.setText("" + number[0]);
                et_number.setSelection(et_number.length());

                et_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text or any minus sign puts the starting count back. The setText
                        // calls in this method fire the watcher again, but the new text matches no
                        // branch, so it stops; e.g. typing 0 becomes 1, and the second pass leaves
                        // 1 alone.
                        if(TextUtils.isEmpty(s.toString()) || s.toString().indexOf("-") != -1){
                            et_number.setText("" + number[0]);
                            et_number.selectAll();
                        }else if(s.toString().length() > 6){
                        	ToastManger.showLongToastOfDefault(mContext,"对不起！您输入的数量不正确");
                        }else if(s.toString().equalsIgnoreCase("0")){
                            et_number.setText("1");
                            et_number.selectAll();
                        }
                    }
                });

                final Button btn_subtract = (Button) dialogview.findViewById(R.id.btn_subtract);

                btn_subtract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = et_number.getText().toString();
                        if(TextUtils.isEmpty(value)){
                            et_number.setText("1");
                            ToastManger.showLongToastOfDefault(mContext,"至少购物买一件商品");
                        }else if(value.length() > 6){
                        	ToastManger.showLongToastOfDefault(mContext,"对不起！您输入的数量不正确");
                        }else if(Integer.valueOf(value) == 1){
                        	ToastManger.showLongToastOfDefault(mContext,"至少购物买一件商品");
                        }else{
                            et_number.setText("" + (Integer.valueOf(value) - 1));
                        }
                        et_number.setSelection(et_number.length());
                    }
                });

                final Button btn_add = (Button) dialogview.findViewById(R.id.btn_add);

                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = et_number.getText().toString();
                        if(TextUtils.isEmpty(value)){
                            et_number.setText("1");
                        }else if(value.length() > 6){
                        	ToastManger.showLongToastOfDefault(mContext,"对不起！您输入的数量不正确");
                        }else{
                            // E.g. 999999 becomes 1000000, which has seven characters, so the
                            // watcher warns and the next tap on either button only warns too.
                            et_number.setText("" + (Integer.valueOf(value) + 1));
                        }
                        et_number.setSelection(et_number.length());
                    }
                });

                myDialog.setContentView(dialogview,true);

                myDialog.dialogshow(mContext, "修改购买数量", "", true, new MyDialog.DialogOnClick() {
                    @Override
                    public void onClick(View v, int which) {
                        // which == 1 is treated as confirm; any other value just closes the
                        // dialog.
                        if (which == 1) {
                            try {
                                String newNum = et_number.getText().toString();
                                newNum = StringUtil.getStringNumber(newNum);
                                number[0] = Integer.valueOf(newNum);
                                // Clamps the value to at least 1 and reports it through onPlus
                                // whichever way it moved. The row's count text is not changed
                                // here, so it shows the new number only after the list redraws.
                                if(number[0] < 1){
                                    number[0] = 1;
                                }
                                mListener.onPlus(number[0], position);
                                myDialog.hideDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            	ToastManger.showLongToastOfDefault(mContext,"对不起！您输入的数量不正确");
                            }
                        } else {
                            myDialog.hideDialog();
                        }
                    }
                });
            }
        });

        final DecimalFormat format=new DecimalFormat("0.00");
        DistributionProductInfo info =(DistributionProductInfo)getItem(position);
        if(info!=null){
            holder.mTitle.setText(info.productName);
        	holder.tv_price.setText("￥"+format.format(info.currentPrice));
            holder.tv_count.setText(Integer.toString(info.mCount));

            if(info.consumePointFlg){
            	//积分图标
                holder.description.setVisibility(View.VISIBLE);
            }else{
                holder.description.setVisibility(View.INVISIBLE);
            }


            ImageLoader.getInstance().displayImage(info.indexPicThumb, holder.mIcon,options);

            // 加
            finalHolder.iv_shop_buy_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = finalHolder.tv_count.getText().toString();
                    int num2 = Integer.parseInt(num);
                    num2++;
                    finalHolder.tv_count.setText(Integer.toString(num2));
                    if(mListener != null)
                    {
                        mListener.onPlus(num2, position);
                    }
                    // Shows the count and minus if they are hidden, so a tap always leaves both
                    // visible.
                    if(finalHolder.tv_count.getVisibility() != View.VISIBLE){
                        finalHolder.tv_count.setVisibility(View.VISIBLE);
                    }
                    if(finalHolder.iv_shop_buy_jian.getVisibility() != View.VISIBLE){
                        finalHolder.iv_shop_buy_jian.setVisibility(View.VISIBLE);
                    }
                }
            });

            // 减
            holder.iv_shop_buy_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = finalHolder.tv_count.getText().toString();
                    int num2 = Integer.parseInt(num);
                    // Only counts of 2 or more go down, so a row never drops below 1 here; at 1
                    // the tap changes nothing and reports nothing.
                    if(num2 >=2 )
                    {
                        num2--;
                        finalHolder.tv_count.setText(Integer.toString(num2));
                        if(mListener != null)
                        {
                            mListener.onMinus(num2, position);
                        }
                    }
                }
            });

        }        
        return convertView;
    }
    
    /**
     * Only swaps the list reference; notifyDataSetChanged is needed for the list to redraw with
     * it.
     */
    public void setData(List<DistributionProductInfo> data){
        mDataList = data;
    }
    /**
     * Created on the first count tap and then shared by all rows.
     */
    private MyDialog myDialog;
}
