/*
 * Lets the user pick one of three deal types for an idle item and, for the resale type, enter an
 * original and a new price, then returns the choice to the caller as an activity result. onCreate
 * inflates the layout, wires the views in initView and then pre-fills them in initData from the
 * launching Intent's "type", "oldPrice" and "newPrice" extras. The click handlers keep at most one
 * check box ticked and enable the price fields only while checkBox1 is ticked. Tapping the title
 * bar's right text runs checkData, which validates the input, builds the result Intent and
 * finishes.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

/**
 * 发布交易类型
 */
public class IdleReleaseDealTypeActivity extends BaseTabItemActivity implements View.OnClickListener {

    private TextView titleTv,rightTv;    //标题栏
    private TextView mTitleRightTv;    //标题栏
    /**
     * Editable only while checkBox1 is ticked; the listeners empty both fields whenever another
     * type is chosen.
     */
    private EditText oldPrice,newPrice;    //原价 新价
    private CheckBox checkBox0,checkBox1,checkBox2;    //3个交易方式
    private LinearLayout layout0,layout1,layout2;
    /**
     * Parsed prices, written by checkData just before they go into the result; an empty field
     * yields 0.
     */
    float oldPriceF, newPriceF;
    /**
     * Selected type code 0, 1 or 2, assigned as a side effect of getType.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_release_used_type);
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        titleTv = (TextView)findViewById(R.id.titleTv); // 标题栏
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("发布闲置");
        // Acts as the done button: its click goes through onClick to checkData.
        rightTv = (TextView)findViewById(R.id.rightTv); // 右边的textView(完成)
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("完成");
        rightTv.setTextColor(Color.rgb(66, 189, 65));
        rightTv.setOnClickListener(this);

        oldPrice = (EditText)findViewById(R.id.linli_release_used_type_oldPrice);
        newPrice = (EditText)findViewById(R.id.linli_release_used_type_newPrice);
        checkBox0 = (CheckBox)findViewById(R.id.linli_release_used_type_checkBox0);
        checkBox1 = (CheckBox)findViewById(R.id.linli_release_used_type_checkBox1);
        checkBox2 = (CheckBox)findViewById(R.id.linli_release_used_type_checkBox2);
        layout0 = (LinearLayout)findViewById(R.id.linli_release_used_type_layout0);
        layout1 = (LinearLayout)findViewById(R.id.linli_release_used_type_layout1);
        layout2 = (LinearLayout)findViewById(R.id.linli_release_used_type_layout2);

        // Each check box and its surrounding row both get this activity as listener, so a tap
        // anywhere on a row changes the choice.
        checkBox0.setOnClickListener(this);
        checkBox1.setOnClickListener(this);
        checkBox2.setOnClickListener(this);
        layout0.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A type missing from the extras defaults to 3, which matches no branch below, so no box
        // starts ticked.
        int      mtype = getIntent().getExtras().getInt("type",3);
        float mOldPrice = getIntent().getExtras().getFloat("oldPrice",0);
        float mNewPrice = getIntent().getExtras().getFloat("newPrice",0);
        if(mtype == 0) {
           checkBox0.setChecked(true);
        } else if(1 == mtype) {
            checkBox1.setChecked(true);
            oldPrice.setEnabled(true);
            newPrice.setEnabled(true);
            // A price of 0 counts as not set and leaves the field empty; e.g. oldPrice 0 and
            // newPrice 25.0 fill only the new price field, with "25.0".
            if(mOldPrice != 0) {
                oldPrice.setText(""+mOldPrice);
            }
            if(mNewPrice != 0) {
                newPrice.setText(""+mNewPrice);
            }
        } else if(2 == mtype) {
            checkBox2.setChecked(true);
        }
    }

    /**
     * 检查数据合法性
     */
    private void checkData() {

        // At least one type must be ticked; otherwise a toast asks for one and the screen stays
        // open.
        if (checkBox0.isChecked() || checkBox1.isChecked() || checkBox2.isChecked()) {

            // Only the resale type requires a new price; the original price may stay blank.
            if (checkBox1.isChecked() && "".equals(newPrice.getText().toString())) {
                Toast.makeText(this, "您的宝贝还没有价格!", Toast.LENGTH_SHORT).show();

            } else {
                // Empty fields become 0; text such as "12.5" parses to 12.5f, while text
                // Float.valueOf rejects shows a toast and returns without setting a result.
                try {
                if ("".equals(oldPrice.getText().toString())) {
                    oldPriceF = 0;

                } else {
                    oldPriceF = Float.valueOf(oldPrice.getText().toString());
                }

                if ("".equals(newPrice.getText().toString())) {
                    newPriceF = 0;

                } else {
                    newPriceF = Float.valueOf(newPrice.getText().toString());
                }
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "价格格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(IdleReleaseDealTypeActivity.this, IdleReleaseActivity.class);
                // getType must run before the "type" extra is added, because it is what assigns
                // the type field that the later putExtra reads.
                intent.putExtra("typeStr", getType());
                intent.putExtra("oldPrice", oldPriceF);
                intent.putExtra("newPrice", newPriceF);
                intent.putExtra("type", type);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }

        } else {
            Toast.makeText(this, "请选择一种交易类型!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the ticked box to its label and stores its code in type; the checks run in order, so
     * the last ticked box wins, and with none ticked it returns null and leaves type unchanged.
     */
    private String getType() {
        String typeStr = null;
        if (checkBox0.isChecked()) {
            type = 0;
            typeStr = "赠送邻居";

        }
        if (checkBox1.isChecked()) {
            type = 1;
            typeStr = "转卖闲置";
        }
        if (checkBox2.isChecked()) {
            type = 2;
            typeStr = "求购闲置";
        }
        return typeStr;
    }

    /**
     * 监听checkBox0
     */
    private void listenerCheckBox0() {
        // Unticks the other two types and disables and empties both price fields, whether
        // checkBox0 itself ended up ticked or not.
        checkBox1.setChecked(false);
        oldPrice.setEnabled(false);
        newPrice.setEnabled(false);
        checkBox2.setChecked(false);
        oldPrice.setText("");
        newPrice.setText("");
    }

    /**
     * 监听checkBox1
     */
    private void listenerCheckBox1() {
        // The price fields follow checkBox1's new state; their text is kept while it is ticked and
        // cleared only when it is unticked.
        if (checkBox1.isChecked()) {
            oldPrice.setEnabled(true);
            newPrice.setEnabled(true);
        } else {
            oldPrice.setEnabled(false);
            newPrice.setEnabled(false);
        }
        checkBox0.setChecked(false);
        checkBox2.setChecked(false);

        if (!checkBox1.isChecked()){
            oldPrice.setText("");
            newPrice.setText("");
        }
    }

    /**
     * 监听checkBox2
     */
    private void listenerCheckBox2() {
        checkBox0.setChecked(false);
        checkBox1.setChecked(false);
        oldPrice.setEnabled(false);
        newPrice.setEnabled(false);
        oldPrice.setText("");
        newPrice.setText("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Each row case flips its check box and then falls through, with no break, into that
            // box's case so the same listener runs; a direct tap on the box needs no flip because
            // the CheckBox has already toggled itself before onClick.
            case R.id.linli_release_used_type_layout0:
                checkBox0.setChecked(checkBox0.isChecked() ? false : true);
            case R.id.linli_release_used_type_checkBox0:
                listenerCheckBox0();
                break;

            case R.id.linli_release_used_type_layout1:
                checkBox1.setChecked(checkBox1.isChecked() ? false : true);
            case R.id.linli_release_used_type_checkBox1:
                listenerCheckBox1();
                break;

            case R.id.linli_release_used_type_layout2:
                checkBox2.setChecked(checkBox2.isChecked() ? false : true);
            case R.id.linli_release_used_type_checkBox2:
                listenerCheckBox2();
                break;

            case R.id.rightTv: // 完成
                checkData();
                break;
            default:
                break;
        }
    }
}
