// Stand-in for the Tencent IM UI kit's FIFO queue helper (com.tencent.qcloud.uikit.WxQueue).
package com.tencent.qcloud.uikit;

import java.util.LinkedList;

public class WxQueue<T> {
    private final LinkedList<T> items = new LinkedList<>();

    public void enQueue(T item) {
        items.addLast(item);
    }

    /** Removes and returns the head, or null when empty. */
    public T deQueue() {
        return items.pollFirst();
    }

    /** The head without removing it, or null when empty. */
    public T QueuePeek() {
        return items.peekFirst();
    }

    public int QueueLength() {
        return items.size();
    }

    public boolean QueueEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }
}
