/*
 * Four chat content kinds: left or right user, each with a NEEDTIME variant.
 */
package com.talberix.datastructure.eunm;

public enum ChatMainContentType {
    LEFTUSER,
    LEFTUSER_NEEDTIME,
    RIGHTUSER,
    RIGHTUSER_NEEDTIME
}
