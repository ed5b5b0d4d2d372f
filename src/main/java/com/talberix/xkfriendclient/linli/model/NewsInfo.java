package com.talberix.xkfriendclient.linli.model;

import java.io.Serializable;

/**
 * A news item of a 邻里通 card (linliNewsInfo element); nothing reads its contents.
 */
public class NewsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
