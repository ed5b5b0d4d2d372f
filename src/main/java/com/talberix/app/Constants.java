/*
 * Holds app-wide constants; here a factory for the common dialog's colour resources.
 */
package com.talberix.app;

import com.talberix.R;
import com.talberix.xkfrienddiag.BgDrawable;

/**
 * 全局常量
 */
public class Constants {

	/** 通用对话框(MyDialog)的背景与按钮：常态白色，按下灰色 */
	public static BgDrawable getBgDrawable() {
		// Each call makes a new BgDrawable, so a caller may change its copy without touching other
		// dialogs.
		BgDrawable bgDrawable = new BgDrawable();
		bgDrawable.bg = R.color.white;
		bgDrawable.left_bg = R.color.white;
		bgDrawable.right_bg = R.color.white;
		bgDrawable.botton_bg = R.color.white;
		bgDrawable.left_bg_f = R.color.press_grey;
		bgDrawable.right_bg_f = R.color.press_grey;
		bgDrawable.botton_bg_f = R.color.press_grey;
		return bgDrawable;
	}
}
