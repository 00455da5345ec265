package brivavik.thorndemastedrake;

/**
 * Declares nothing beyond KProperty; it serves purely as a distinct type.
 */
public interface KMutableProperty<V> extends KProperty<V> {


}
