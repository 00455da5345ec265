// Stand-in for the data-binding runtime (not served): inflates a layout and asks the app's generated mapper for its binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The generated mapper of the app, as the data-binding compiler would write it. */
    private static final String MAPPER = "com.quamemex.fq.databinding.DataBinderMapperImpl";

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        try {
            return (T) Class.forName(MAPPER).getMethod("getDataBinder", View.class, int.class).invoke(null, root, layoutId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + layoutId, e);
        }
    }
}
