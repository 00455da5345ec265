// Stand-in for the data-binding runtime (not served): wraps a ViewStub of a binding.
package androidx.databinding;

import android.view.ViewStub;

public class ViewStubProxy {
    private final ViewStub mViewStub;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
    }

    public ViewStub getViewStub() {
        return mViewStub;
    }
}
