package brivavik.thorndemastedrake;

public interface KProperty<V> extends KCallable<V> {


    public interface Accessor<V> {


    }
    /**
     * Reaches KCallable through KFunction, so implementers still must provide call.
     */
    public interface Getter<V> extends KProperty.Accessor<V>, KFunction<V> {


    }
}
