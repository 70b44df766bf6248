/*
 * Holds the listener, observer and byte counters for one transfer. reset clears the counters and
 * buffer but keeps the listener and observer.
 */
package org.cocos2dx.lib;

import xc.c_2;
import xc.k_2;

class TransferState {
    k_2 listener = null;
    c_2 observer = null;
    long offset;
    long length;
    long position;
    byte[] buffer;

    TransferState() {
        reset();
    }

    void reset() {
        offset = 0;
        length = 0;
        position = 0;
        buffer = null;
    }
}
