/*
 * Screen-state callbacks: loading, failure, error, empty and login events, several carrying a
 * request code.
 */
package com.quamemex.fq.base;

public interface IBaseView {
    void showLoading(String requestCode);
    void hideLoading();

    void showFailed(String errorDes);
    void showError(String requestCode);
    void showEmpty(int resIcon, int resStr);
    void showEmpty(int... resIds);
    void notLogin();
    void againLogin();
}
