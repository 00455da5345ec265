package brivavik.thorndemastedrake;

import kotlin.jvm.functions.Function1;

public interface KProperty1<T, V> extends KProperty<V>, Function1<T, V> {

    /**
     * Getter takes KProperty.Getter instead of KProperty, and is not itself a KProperty1.
     */
    interface Getter<T, V> extends KProperty.Getter<V>, Function1<T, V> {

    }


}
