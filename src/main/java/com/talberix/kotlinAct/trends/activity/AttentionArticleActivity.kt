/*
 * Shows an attention-article fragment below a back image. onCreate binds the views, then adds an
 * AttentionArticleFragment into the layout's container. Tapping the back image and pressing the
 * hardware back key both finish the activity.
 */
package com.talberix.kotlinAct.trends.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.talberix.R
import com.talberix.xkfriendclient.BaseActivity
import com.talberix.xkfriendclient.activity.article.AttentionArticleFragment

class AttentionArticleActivity : BaseActivity() {

    lateinit var backImg:ImageView

    lateinit var fragmentLayout: RelativeLayout

    override fun getLayoutId(): Int = R.layout.activity_attention_article_layout

    /**
     * The header views are bound and the back image's click listener is set before the fragment
     * transaction is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    /**
     * The base handler runs first. After that only the back image's id is acted on, and any other
     * id falls into the empty branch.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {

            R.id.activity_attention_article_leftBackIv ->
                finish()

            else -> {}

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The back key finishes the activity directly and returns true, so the event is consumed
        // and never reaches super.onKeyDown. Every other key goes to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            finish()

            return  true
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun initData() {

        val fragment = AttentionArticleFragment()

        // The fragment is added, not replaced, into the RelativeLayout container found by id, and
        // commit schedules the transaction rather than running it at once.
        supportFragmentManager.beginTransaction().add(R.id.activity_attention_article_fragment_layout, fragment).commit()
    }

    private fun initView() {

        backImg = findViewById<View>(R.id.activity_attention_article_leftBackIv) as ImageView

        // Passing this sends the back image's clicks to this class's onClick override above.
        backImg.setOnClickListener(this)

        fragmentLayout = findViewById<View>(R.id.activity_attention_article_fragment_layout) as RelativeLayout

    }
}
