package com.talberix.interfacelistener;

/**
 * Told when a voice recording reaches its time limit.
 */
public interface AudioChatRecordTimeListener {
    void onTimereached();
}
