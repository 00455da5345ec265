package brivavik.thorndemastedrake;

import brivavik.plugreluctant.tropicalhocusing.rewakessickees;

public interface Hardheartedness<T, V> extends Identify<V>, rewakessickees<T, V> {

    /**
     * Sub takes Tropical instead of Identify, and is not itself a Hardheartedness.
     */
    interface Sub<T, V> extends Identify.Tropical<V>, rewakessickees<T, V> {

    }


}
