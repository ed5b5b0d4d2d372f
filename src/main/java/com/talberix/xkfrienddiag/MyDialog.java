/*
 * Builds an alert-style dialog in code and keeps a separate wait dialog inflated from a layout
 * resource. The constructor calls dialogInstance, which builds one view tree: title, message, a
 * custom content slot, a divider, and a button row. Each dialogshow call fills that tree and
 * creates the Dialog on the first call only, then re-shows the same Dialog later. The bgColor,
 * btnText and bgDrawable fields are read when the tree is built and again on each show.
 * destroyDialog dismisses both dialogs and drops the view references, so the object cannot show
 * again afterwards.
 */
package com.talberix.xkfrienddiag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.StringUtil;
import com.talberix.util.Util;

public class MyDialog extends View {
	public View vline;
	public LinearLayout hlayout;
	public Dialog dialog = null;
	public LinearLayout dialogview;
	public View hline;
	public TextView msgview;
	public TextView titleview;
	public Button okBtn;
	public Button cancelBtn;
	public Dialog waitDialog;
	/**
	 * 提示框样式，提示框背景，x 字体颜色 ，边框颜色  通过此位置修改
	 */
	public int dialogStyle;
	/**
	 * Layout resource id that showWaitDialog inflates. It is read only when the wait dialog is
	 * created.
	 */
	public int waitDialog_layout;
	public BgColor bgColor;
	public BtnText btnText;
	/**
	 * Optional set of background resource ids. When non-null, dialogshow and the button helpers
	 * use these resources in place of the flat bgColor colors.
	 */
	public BgDrawable bgDrawable;
	public LinearLayout contentview;
	
	public MyDialog(Context context) {
		super(context);
		dialogInstance(context);
	}

	/**
	 * StateListDrawable uses the first entry whose state set matches, so the pressed and focused
	 * entries must come before ENABLED_STATE_SET. EMPTY_STATE_SET is last and catches any
	 * remaining state.
	 */
	public static StateListDrawable getDrawable(Context context,
			int normalRes, int selectRes) {
		StateListDrawable bg = new StateListDrawable();
		Drawable pressed = context.getResources().getDrawable(selectRes);
		Drawable focused = context.getResources().getDrawable(selectRes);
		Drawable normal = context.getResources().getDrawable(normalRes);
		bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		bg.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		bg.addState(View.ENABLED_STATE_SET, normal);
		bg.addState(View.FOCUSED_STATE_SET, focused);
		bg.addState(View.EMPTY_STATE_SET, normal);
		return bg;
	}

	/**
	 * 描述：设置取消按钮背景
	 */
	private void initCancelBtnBg(Context context, boolean twoBtn) {
		// The twoBtn flag is not read here. The cancel button always uses right_bg_f and right_bg
		// when bgDrawable is set, and light grey (pressed) over white otherwise.
		StateListDrawable bg = new StateListDrawable();
		cancelBtn.setText(btnText.cancelText);
		Drawable pressed;
		Drawable focused;
		Drawable normal;
		if (bgDrawable == null) {
			pressed = new ColorDrawable(0xffebebeb);
			focused = new ColorDrawable(0xffebebeb);
			normal = new ColorDrawable(0xffffffff);
		} else {
			pressed = context.getResources().getDrawable(
					bgDrawable.right_bg_f);
			focused = context.getResources().getDrawable(
					bgDrawable.right_bg_f);
			normal = context.getResources().getDrawable(bgDrawable.right_bg);
		}
		bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		bg.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		bg.addState(View.ENABLED_STATE_SET, normal);
		bg.addState(View.FOCUSED_STATE_SET, focused);
		bg.addState(View.EMPTY_STATE_SET, normal);
		cancelBtn.setBackgroundDrawable(bg);
	}

	/**
	 * With bgDrawable set, twoBtn picks the left_bg pair for a shared row or the botton_bg pair
	 * for a lone button. In the lone case the text takes btnCancleColor, but dialogshow then sets
	 * btnOkCokor right after this call, so that later color is what shows.
	 */
	private void initOkBtnBg(Context context, boolean twoBtn) {
		StateListDrawable bg = new StateListDrawable();
		okBtn.setText(btnText.okText);
		Drawable pressed;
		Drawable focused;
		Drawable normal;
		if (bgDrawable == null) {
			pressed = new ColorDrawable(0xffebebeb);
			focused = new ColorDrawable(0xffebebeb);
			normal = new ColorDrawable(0xffffffff);
		} else {
			if (twoBtn) {
				pressed = context.getResources().getDrawable(
						bgDrawable.left_bg_f);
				focused = context.getResources().getDrawable(
						bgDrawable.left_bg_f);
				normal = context.getResources().getDrawable(
						bgDrawable.left_bg);
			} else {
				okBtn.setTextColor(bgColor.btnCancleColor);
				pressed = context.getResources().getDrawable(
						bgDrawable.botton_bg_f);
				focused = context.getResources().getDrawable(
						bgDrawable.botton_bg_f);
				normal = context.getResources().getDrawable(
						bgDrawable.botton_bg);
			}
		}
		bg.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		bg.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		bg.addState(View.ENABLED_STATE_SET, normal);
		bg.addState(View.FOCUSED_STATE_SET, focused);
		bg.addState(View.EMPTY_STATE_SET, normal);
		okBtn.setBackgroundDrawable(bg);

	}

	/**
	 * @title 通过此方法对我们自定义Dialog框进行资源回收
	 */
	public void destroyDialog() {
		// After this, dialogview, msgview and the other view fields are null, so dialogshow and
		// the setters would dereference null. A new MyDialog is needed to show again.
		if (dialog != null) {
			dialog.dismiss();
		}
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		dialog = null;
		dialogview = null;
		contentview = null;
		hlayout = null;
		hline = null;
		msgview = null;
		okBtn = null;
		titleview = null;
		waitDialog = null;
	}

	/**
	 * @title 初始化提示框
	 */
	public void dialogInstance(Context context) {
		// When this runs from the constructor, no caller has been able to assign bgColor or
		// btnText yet, so these defaults are what the views are built with.
		if (bgColor == null) {
			bgColor = new BgColor();
			bgColor.btnCancleColor = 0xff000000;
			bgColor.btnOkCokor = 0xff000000;
			bgColor.lineColor = 0x70adadad;
			bgColor.msgColor = 0xff333333;
			bgColor.titleColor = 0xff000000;
			bgColor.bgColor = 0xffffffff;
		}
		if (btnText == null) {
			btnText = new BtnText();
			btnText.okText = "确定";
			btnText.cancelText = "取消";
		}
		dialogview = new LinearLayout(context);
		// The dialog width is FriendApplication.mScreenWidth minus Util.dip2px(context, 60), and
		// its height follows the content.
		LayoutParams dlayoutParams = new LayoutParams(
				FriendApplication.mScreenWidth - Util.dip2px(context, 60),
				LayoutParams.WRAP_CONTENT);
		dialogview.setLayoutParams(dlayoutParams);
		dialogview.setOrientation(LinearLayout.VERTICAL);
		LayoutParams tlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tlayoutParams.bottomMargin = Util.dip2px(context, 10);
		tlayoutParams.topMargin = Util.dip2px(context, 10);
		titleview = new TextView(context);
		titleview.setLayoutParams(tlayoutParams);
		titleview.setGravity(Gravity.CENTER);
		titleview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		titleview.setTextColor(bgColor.titleColor);
		// The children are added in display order: title, message, custom content slot, divider,
		// then button row.
		dialogview.addView(titleview);
		LayoutParams msglayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		msglayoutParams.bottomMargin = Util.dip2px(context, 15);
		msglayoutParams.leftMargin = Util.dip2px(context, 10);
		msglayoutParams.rightMargin = Util.dip2px(context, 10);
		msglayoutParams.topMargin = Util.dip2px(context, 5);
		msgview = new TextView(context);
		msgview.setLayoutParams(msglayoutParams);
		msgview.setGravity(Gravity.CENTER);
		msgview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		msgview.setTextColor(bgColor.msgColor);
		dialogview.addView(msgview);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = Util.dip2px(context, 5);
		layoutParams.topMargin = Util.dip2px(context, 5);
		layoutParams.leftMargin = Util.dip2px(context, 5);
		layoutParams.rightMargin = Util.dip2px(context, 5);
		// Holds at most one view passed to setContentView. dialogshow shows it only when the
		// message is empty.
		contentview = new LinearLayout(context);
		contentview.setLayoutParams(layoutParams);
		dialogview.addView(contentview);
		hline = new View(context);
		LayoutParams lLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				Util.dip2px(context, 1));
		hline.setLayoutParams(lLayoutParams);
		hline.setBackgroundColor(bgColor.lineColor);
		dialogview.addView(hline);
		hlayout = new LinearLayout(context);
		LayoutParams hlayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				Util.dip2px(context, 44));
		hlayout.setLayoutParams(hlayoutParams);
		hlayout.setOrientation(LinearLayout.HORIZONTAL);
		// Both buttons share these params with weight 1, so they split the row equally when both
		// are visible. The 1-unit vline sits between them.
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		okBtn = new Button(context);
		okBtn.setLayoutParams(layoutParams1);
		okBtn.setText(btnText.okText);
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		okBtn.setTextColor(bgColor.btnOkCokor);
		hlayout.addView(okBtn);
		// The order inside hlayout ends up as okBtn, vline, cancelBtn. The row itself is attached
		// before the line and cancel button are added to it.
		dialogview.addView(hlayout);
		vline = new View(context);
		LayoutParams vlLayoutParams = new LayoutParams(Util.dip2px(
				context, 1), LayoutParams.MATCH_PARENT);
		vline.setLayoutParams(vlLayoutParams);
		vline.setBackgroundColor(bgColor.lineColor);
		hlayout.addView(vline);
		cancelBtn = new Button(context);
		cancelBtn.setLayoutParams(layoutParams1);
		cancelBtn.setText(btnText.cancelText);
		cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		cancelBtn.setTextColor(bgColor.btnCancleColor);
		hlayout.addView(cancelBtn);
	}

	/**
	 * @title 显示提示框,提示框显示并且可以返回
	 * @param context
	 *            当前调用此方法的上下文
	 * @param title
	 *            提示框的标题
	 * @param message
	 *            提示框的信息，可以为HTML
	 * @param twoButtons
	 *            提示框两个按钮，选择是否为双按钮
	 * @param onClick2
	 *            传递进来的实现按钮监听的接口
	 */
	public void dialogshow(Context context, String title, String message,
			boolean twoButtons, DialogOnClick onClick2) {
		// Same as the full overload, with cancelable and showTitle both true.
		dialogshow(context, title, message, twoButtons, true, true, onClick2);
	}

	/**
	 * @title 隐藏提示框
	 */
	public void hideDialog() {
		// Dismisses without clearing the reference, so the next dialogshow re-shows the same
		// Dialog and view tree.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * @title 隐藏等待框
	 */
	public void hideWaitDialog() {
		// Clearing the reference makes the next showWaitDialog build a new Dialog. That picks up
		// any new dialogStyle or waitDialog_layout.
		if (waitDialog != null) {
			waitDialog.cancel();
			waitDialog = null;
		}
	}

	public void setBtnVisible(int visible) {
		// Expects a View visibility constant such as View.GONE. The divider and the button row are
		// hidden or shown together.
		hline.setVisibility(visible);
		hlayout.setVisibility(visible);
	}

	/**
	 * @title 向自定义Dialog框中添加view，此View需要通过加载自定义构造方法进行加载，加载后传递进此方法用以显示
	 * @param view
	 *            需要加载的自定义View
	 * @param isAdd
	 *            为false时移除按钮栏中原有的按钮
	 */
	public void setContentView(View view, Boolean isAdd) {
		// Removing the row's children drops okBtn, vline and cancelBtn from view. Nothing in this
		// class adds them back, so later dialogs show no buttons. A null isAdd throws on unboxing.
		if (!isAdd) {
			hlayout.removeAllViews();
		}

		// Any earlier custom view is replaced, not stacked.
		contentview.removeAllViews();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		contentview.addView(view);
	}

	/**
	 * @title 设置提示框的标题
	 * @param title
	 *            提示框标题
	 */
	public void setTitle(String title) {
		if (titleview != null) {
			titleview.setText(title);
		}
	}

	/**
	 * @title 调用此方法显示等待框
	 * @param context
	 *            调用此方法的上下文
	 */
	public void showWaitDialog(Context context) {
		// The wait dialog is built once and then reused. The back key and outside touches cannot
		// close it, so only hideWaitDialog or destroyDialog closes it.
		if (waitDialog == null) {
			waitDialog = new Dialog(context, dialogStyle);
			View view = View.inflate(context, waitDialog_layout, null);
			waitDialog.setContentView(view);
			waitDialog.setCancelable(false);
			waitDialog.setCanceledOnTouchOutside(false);
		}
		waitDialog.show();
	}

	/**
	 * @title 创建提示框显示提示框信息
	 * @param context
	 *            调用此方法的上下文
	 * @param title
	 *            提示框标题
	 * @param message
	 *            提示信息
	 * @param twoButtons
	 *            显示是否为双按钮
	 * @param showTitle
	 *            为false时 不显示标题 此时留给msg view 30dp间距
	 * @param onClick2
	 *            传递进来的实现按钮监听的接口
	 */
	public void dialogshow(Context context, String title, String message,
			boolean twoButtons, boolean showTitle, DialogOnClick onClick2) {
		// Delegates with cancelable fixed to true.
		dialogshow(context, title, message, twoButtons, true, showTitle, onClick2);
	}

	/**
	 * @title 创建提示框显示提示框信息
	 * @param context
	 *            调用此方法的上下文
	 * @param title
	 *            提示框标题
	 * @param message
	 *            提示信息
	 * @param twoButtons
	 *            显示是否为双按钮
	 * @param cancelable
	 *            显示是否可以通过返回键消除提示框
	 * @param showTitle
	 *            为false时 不显示标题 此时留给msg view 30dp间距
	 * @param onClick2
	 *            传递进来的实现按钮监听的接口
	 */
	public void dialogshow(Context context, String title, String message,
			boolean twoButtons, boolean cancelable, boolean showTitle,
			final DialogOnClick onClick2) {
		// The Dialog and its view tree are created once and reused. Later calls only re-show them,
		// so state set by an earlier call can carry over.
		if (dialog == null) {
			// On the first call, the dialog is created with dialogStyle and shown, and then the
			// shared dialogview is placed into its window.
			dialogview.findFocus();
			dialog = new Dialog(context, dialogStyle);
			dialog.show();
			dialog.getWindow().setContentView(dialogview);
		} else {
			dialog.show();
		}
		// Set on every call, so the value from the previous show does not carry over.
		dialog.setCancelable(cancelable);
		// The title visibility and message margins are set on every call according to showTitle.
		titleview.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		// New params are built each time because an earlier call may have used the other spacing.
		// Without a title, the top margin goes from 5 to 30 and the bottom margin from 15 to 30.
		LayoutParams msglayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		msglayoutParams.bottomMargin = Util.dip2px(context, showTitle ? 15 : 30);
		msglayoutParams.leftMargin = Util.dip2px(context, 10);
		msglayoutParams.rightMargin = Util.dip2px(context, 10);
		msglayoutParams.topMargin = Util.dip2px(context, showTitle ? 5 : 30);
		msgview.setLayoutParams(msglayoutParams);
		// The message and the custom content are mutually exclusive. A null or empty message shows
		// contentview, and any text hides it.
		if (StringUtil.isNullOrEmpty(message)) {
			msgview.setVisibility(View.GONE);
			contentview.setVisibility(View.VISIBLE);
		} else {
			// Any '<' sends the text through Html.fromHtml. For example, "Size <b>5MB</b>" renders
			// the size in bold, while plain text is set as is.
			if (message.contains("<")) {
				msgview.setText(Html.fromHtml(message));
			} else
				msgview.setText(message);
			msgview.setVisibility(View.VISIBLE);
			contentview.setVisibility(View.GONE);
		}
		if (bgDrawable != null) {
			dialogview.setBackgroundResource(bgDrawable.bg);
		} else {
			dialogview.setBackgroundColor(bgColor.bgColor);
		}
		titleview.setText(title);
		// This runs before the color assignment below, so in the single-button case btnOkCokor
		// overrides the color set inside initOkBtnBg.
		initOkBtnBg(context, twoButtons);
		// With one button, cancelBtn and vline are GONE, so okBtn's weight lets it fill the whole
		// row.
		if (!twoButtons) {
			cancelBtn.setVisibility(View.GONE);
			okBtn.setTextColor(bgColor.btnOkCokor);
			vline.setVisibility(View.GONE);
		} else {
			cancelBtn.setVisibility(View.VISIBLE);
			vline.setVisibility(View.VISIBLE);
			initCancelBtnBg(context, twoButtons);
		}
		// Listeners are replaced on each show, so only the latest onClick2 receives clicks.
		// Neither listener dismisses the dialog; the callback must call hideDialog if needed.
		okBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick2.onClick(v, 1);// 监听okBtn点击事件
			}
		});
		if(cancelBtn!=null){
			cancelBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClick2.onClick(v, 2);// 监听cancelbtn点击事件
				}
			});
		}
		// The animation style is reapplied on every show, after the window is already showing.
		dialog.getWindow().setWindowAnimations(R.style.dialogAnim);
	}

	// 点击接口的回调
	public interface DialogOnClick {
		/**
		 * btn is 1 for the ok button and 2 for the cancel button.
		 */
		public void onClick(View v, int btn);
	}

}
