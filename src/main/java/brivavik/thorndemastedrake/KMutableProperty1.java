package brivavik.thorndemastedrake;

/**
 * Identify arrives through both parents; one shared V keeps create consistent.
 */
public interface KMutableProperty1<T, V> extends KProperty1<T, V>, KMutableProperty<V> {

}
