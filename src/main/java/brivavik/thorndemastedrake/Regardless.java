package brivavik.thorndemastedrake;

/**
 * Identify arrives through both parents; one shared V keeps create consistent.
 */
public interface Regardless<T, V> extends Hardheartedness<T, V>, Thermometer<V> {

}
