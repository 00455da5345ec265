package com.quamemex.fq.listener;

/**
 * Lets any screen choose the home page's tab.
 */
public class MainActivityListener {
    private static final MainActivityListener INSTANCE = new MainActivityListener();
    private OnSelectPositionListener onSelectPositionListener;

    public static MainActivityListener getInstance() {
        return INSTANCE;
    }

    public void setOnSelectPositionListener(OnSelectPositionListener listener) {
        onSelectPositionListener = listener;
    }

    /** Clears the listener only if it is still this one; a newer home may have set its own. */
    public void removeOnSelectPositionListener(OnSelectPositionListener listener) {
        if (onSelectPositionListener == listener) onSelectPositionListener = null;
    }

    public void selectPosition(int position) {
        if (onSelectPositionListener != null) onSelectPositionListener.selectPosition(position);
    }

    public interface OnSelectPositionListener {
        void selectPosition(int position);
    }
}
