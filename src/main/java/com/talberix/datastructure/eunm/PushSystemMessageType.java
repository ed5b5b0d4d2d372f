/*
 * Two pushed system message kinds; PushMessageDBHelper picks SINGLENEWS when a detail URL exists,
 * SINGLETEXT otherwise.
 */
package com.talberix.datastructure.eunm;

public  enum  PushSystemMessageType {
    SINGLENEWS, SINGLETEXT
}
