package brivavik.thorndemastedrake;

public interface KProperty<V> extends KCallable<V> {


    public interface Marker<V> {


    }
    /**
     * Reaches Tropic through Commerce, so implementers still must provide create.
     */
    public interface Tropical<V> extends KProperty.Marker<V>, KFunction<V> {


    }
}
