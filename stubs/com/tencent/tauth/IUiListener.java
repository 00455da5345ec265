// Stand-in for the QQ open SDK (not served): share / login result callback.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();
}
