package com.dalmero.stylebar.backgrounds;

/**
 * Scrolls the fragment's scroll view back to its top.
 */
final class ColorsFragment2 implements Runnable {
    final ColorsFragment fragment;

    ColorsFragment2(ColorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.scrollView.smoothScrollTo(0, 0);
    }
}
