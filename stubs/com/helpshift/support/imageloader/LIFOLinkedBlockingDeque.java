// Stand-in for the support SDK's LIFOLinkedBlockingDeque (7.x, no registry serves it): a work queue that hands out
// the newest task first, so the image loader serves the images just scrolled to before older ones.
package com.helpshift.support.imageloader;

import java.util.concurrent.LinkedBlockingDeque;

public class LIFOLinkedBlockingDeque<E> extends LinkedBlockingDeque<E> {
    @Override
    public boolean offer(E e) {
        return offerFirst(e);
    }

    @Override
    public boolean add(E e) {
        addFirst(e);
        return true;
    }

    @Override
    public void put(E e) throws InterruptedException {
        putFirst(e);
    }
}
