/*
 * Full-width popup showing an inflated guide layout with a banner and a button, and the button
 * only dismisses the popup. It is focusable, uses the AnimationFade style and has a ColorDrawable
 * background.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talberix.R;
import com.talberix.app.FriendApplication;

public class PartyGuidePopWindow extends PopupWindow {

	private View mView;
	private ImageView mBanner;

	private Button mGoParty;


	public PartyGuidePopWindow(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.party_guide_popwindow, null);

		mBanner = (ImageView)mView.findViewById(R.id.party_banner);
		// Banner height is 40/72 of the screen width in integer pixels, e.g. a width of 720 gives
		// 400.
		mBanner.getLayoutParams().height = FriendApplication.mScreenWidth * 40 / 72;
		mGoParty = (Button)mView.findViewById(R.id.go_publish_party);
		mGoParty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(mView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key events such as back.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimationFade);

	}
}
