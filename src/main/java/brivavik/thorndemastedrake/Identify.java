package brivavik.thorndemastedrake;

public interface Identify<V> extends Tropic<V> {


    public interface Marker<V> {


    }
    /**
     * Reaches Tropic through Commerce, so implementers still must provide create.
     */
    public interface Tropical<V> extends Identify.Marker<V>, Commerce<V> {


    }
}
