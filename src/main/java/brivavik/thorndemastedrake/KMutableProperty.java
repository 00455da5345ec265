package brivavik.thorndemastedrake;

/**
 * Declares nothing beyond Identify; it serves purely as a distinct type.
 */
public interface KMutableProperty<V> extends KProperty<V> {


}
