/*
 * Hosts two ViewPager pages, each the window decor view of a whole activity started inside this
 * one through a LocalActivityManager: the tag list first, the shopping type screen second.
 * Clicking either header label switches pages. Each page change slides a half-width cursor image
 * under the chosen label and swaps the label colors. mCurrentTab remembers the last page so the
 * next slide starts from there, and lifecycle callbacks are passed on to the embedded activities.
 */
package com.talberix.xkfriendclient.fragment;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.dispatch.DispatchTagsActivity;
import com.talberix.xkfriendclient.shopping.ShoppingTypeActivity;

import java.util.ArrayList;
import java.util.List;

public class LifeQuzeActivity extends BaseTabItemActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView life;
    private TextView shop;
    private ImageView mCursor;
    /**
     * Integer half of the screen width, used both as the cursor width and as its step per page
     * (1080 gives 540).
     */
    private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;
    private LocalActivityManager mactivityManager;
    private List<Fragment> mlist = new ArrayList<Fragment>();
    private ArrayList<View> mlistview = new ArrayList<View>();
    /**
     * Ids under which the two embedded activities are started, for page 0 and page 1.
     */
    private String[] mlistTag = new String[]{"one", "two"};
    private ViewPager viewpager;
    private int mCurrentTab = 0;

    /**
     * Starts the activity under id inside this one and returns its window's root view for use as a
     * page.
     */
    private View getView(String id, Intent intent) {
        return mactivityManager.startActivity(id, intent).getDecorView();
    }

    @Override
    public void onClick(View view) {
        // Base class handling runs first; the two label ids then select pages 0 and 1, and a real
        // page change reaches onPageSelected.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.life:
                viewpager.setCurrentItem(0);
                break;

            case R.id.want_shop:
                viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifequze);
        mCursor = (ImageView) findViewById(R.id.cursor);
        life = (TextView) findViewById(R.id.life);
        shop = (TextView) findViewById(R.id.want_shop);
        life.setOnClickListener(this);
        shop.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.vp_lifequze);
        ViewGroup.LayoutParams lp = mCursor.getLayoutParams();
        lp.width = mHalfWindowWidth;
        mCursor.setLayoutParams(lp);
        mactivityManager = new LocalActivityManager(this, true);
        // dispatchCreate gets the saved state before either embedded activity is started below.
        mactivityManager.dispatchCreate(savedInstanceState);
        Intent intent = new Intent(getApplicationContext(), DispatchTagsActivity.class);
        View view = getView(mlistTag[0], intent);
        mlistview.add(view);
        Intent intent2 = new Intent(getApplicationContext(), ShoppingTypeActivity.class);
        View view2 = getView(mlistTag[1], intent2);
        mlistview.add(view2);
        viewpager.setAdapter(new MyPagerAdapter(mlistview));
        viewpager.setCurrentItem(0);
        // Registered last, so the setCurrentItem(0) just above does not animate the cursor.
        viewpager.addOnPageChangeListener(this);
    }

    // The embedded activities follow this one: paused and resumed with it, destroyed with it.
    @Override
    protected void onResume() {
        super.onResume();
        mactivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mactivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mactivityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Slides from the old tab's offset to the new one: with a 540-pixel half width, going from
        // page 0 to 1 moves x from 0 to 540. fillAfter keeps the cursor where the animation ends,
        // because the view itself is not moved.
        Animation animation = new TranslateAnimation(mCurrentTab * mHalfWindowWidth, position * mHalfWindowWidth, 0, 0);
        mCurrentTab = position;
        animation.setFillAfter(true);
        animation.setDuration(300);
        mCursor.startAnimation(animation);
        // The selected label gets basetitle_bg and the other gray; a position above 1 changes no
        // colors.
        if (position == 0) {
            life.setTextColor(getResources().getColor(R.color.basetitle_bg));
            shop.setTextColor(getResources().getColor(R.color.gray));
        } else if (position == 1) {
            life.setTextColor(getResources().getColor(R.color.gray));
            shop.setTextColor(getResources().getColor(R.color.basetitle_bg));

        }

    }

    /**
     * Serves prebuilt views rather than making pages, so each view is its own page key and
     * isViewFromObject is an identity check.
     */
    public static class MyPagerAdapter extends PagerAdapter {
        List<View> listview = new ArrayList<View>();

        public MyPagerAdapter(List<View> list) {
            listview = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list, so instantiateItem can add the same
            // view back later.
            container.removeView(listview.get(position));
        }

        @Override
        public int getCount() {
            return listview.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listview.get(position), 0);
            return listview.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
