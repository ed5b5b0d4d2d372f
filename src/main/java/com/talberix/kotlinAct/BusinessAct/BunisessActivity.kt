/*
 * Collects a business cooperation request and posts it to the server: a name, a contact, a type
 * picked from two radio buttons and free text. onCreate builds the views and then works out the
 * user id. The radio listener records the type string whenever the choice changes. A submit click
 * checks the two required fields, and then commitData wraps everything in a CommitBussinessContact
 * and sends it through OkHttpUtils. A completed request shows a toast and closes the page; the
 * back image and the back key close it too.
 */
package com.talberix.kotlinAct.BusinessAct

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import com.talberix.R
import com.talberix.app.App
import com.talberix.bean.ResponseResult
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.URLManger
import com.talberix.kotlinAct.BusinessAct.data.requestData.CommitBussinessContact
import com.talberix.xkfriendclient.BaseActivity

/**
 * 商务合作联系页面
 */
class BunisessActivity : BaseActivity() {


    /**
     * 返回按钮
     */
    lateinit var backImg: ImageView

    /**
     * 用户名字输入框
     */
    lateinit var inputName: EditText

    /**
     * 联系方式
     */
    lateinit var inputContact: EditText

    /**
     * 合作类型选择
     */
    lateinit var radioGroup: RadioGroup

    /**
     * 两个选择按钮
     */
    lateinit var radioButton1: RadioButton
    lateinit var radioButton2: RadioButton


    /**
     * 输入合作内容
     */
    lateinit var contentEdit: EditText


    /**
     * 提交按钮
     */
    lateinit var button: Button



    /**
     * Set by initData to the logged-in user's mUserID as text, or "0" when there is no login info,
     * so a request is still sent without a login.
     */
    var userId:String? = null
    var name: String? = null
    var contact: String? = null
    var cooperationType: String? = null
    var cooperationContent: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both steps run before the user can press submit, so commitData can rely on the views
        // being bound and userId being set.
        initView()
        initData()
    }



    private fun initData() {
        if (App.getUserLoginInfo() != null) {
            userId = App.getUserLoginInfo().mUserID.toString()
        } else {
            userId = "0"
        }
    }

    private fun initView(){
        backImg = findViewById(R.id.activity_business_back_img)
        backImg.setOnClickListener(this)
        inputName = findViewById(R.id.activity_business_input_name_edt)
        inputContact = findViewById(R.id.activity_business_input_contact_edt)
        radioGroup = findViewById(R.id.activity_business_radio_group)
        radioButton1 = findViewById(R.id.activity_business_buttion_1)
        radioButton2 = findViewById(R.id.activity_business_buttion_2)
        contentEdit = findViewById(R.id.activity_business_content_edit)
        button = findViewById(R.id.activity_business_commit)
        button.setOnClickListener(this)

        // cooperationType stays null until a button is checked, so a submit made without a choice
        // sends a null type.
        radioGroup.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    R.id.activity_business_buttion_1 -> {
                        cooperationType = "广告"
                    }

                    R.id.activity_business_buttion_2 -> {
                        cooperationType = "技术"
                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.activity_business_back_img -> {
                finish()
            }
            R.id.activity_business_commit -> {
                // Only name and contact are required; an empty content box is sent as an empty
                // string, e.g. name "A", contact "1" and no text give cooperationContent "".
                if (inputName.text != null && inputName.text.isNotEmpty() && inputContact.text != null && inputContact.text.isNotEmpty()){
                    commitData()
                }else{
                    Toast.makeText(this,"请确保您已经输入姓名和联系方式",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 提交商务合作信息
     */
    private fun commitData(){
        // The argument order is name, contact, type, content, userId, matching the secondary
        // constructor, where userId comes last even though it is the first field.
        var data = CommitBussinessContact(inputName.text.toString(),
                inputContact.text.toString(),
                cooperationType,
                contentEdit.text.toString(),
                userId)
        OkHttpUtils.requestCache(data,URLManger.commitBussinessUrl(), object :OkHttpListener{
            // The toast and finish run every time completeRequest is called; result is not read
            // here.
            override fun completeRequest(result: ResponseResult?) {
                Toast.makeText(this@BunisessActivity,"提交成功！",Toast.LENGTH_SHORT).show()
                this@BunisessActivity.finish()

            }

        })
    }

    /**
     * 点击回退按钮
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the page and returns true, so the event is consumed and not passed
        // on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This is the layout that holds every id looked up in initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_business_layout
    }

}
