package brivavik.thorndemastedrake;

/**
 * Declares nothing beyond Identify; it serves purely as a distinct type.
 */
public interface Thermometer<V> extends Identify<V> {


}
