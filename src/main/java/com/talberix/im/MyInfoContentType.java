package com.talberix.im;

/**
 * The entries of the personal-centre menus (own page, other user's page): each opens one kind of
 * the user's content or a service. QIDAI is the "coming soon" entry.
 */
public enum MyInfoContentType {
	SHOWCAMERA, MYCHANNEL, MYACTIVITY, XIAOQUSHIJIN, MYSCORE, MYCOUPON, MYCOMMENT, LINLITONG, XIANZHI,
	MYVAG, XINGKONGHUI, ZHUANGXIU, MYARTICLE, CUSTOMERSERVICE, QIDAI
}
