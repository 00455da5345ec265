package brivavik.thorndemastedrake;

/**
 * KProperty arrives through both parents; one shared V keeps call consistent.
 */
public interface KMutableProperty1<T, V> extends KProperty1<T, V>, KMutableProperty<V> {

}
