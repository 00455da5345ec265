package brivavik.thorndemastedrake;

import kotlin.jvm.functions.Function1;

public interface Hardheartedness<T, V> extends Identify<V>, Function1<T, V> {

    /**
     * Sub takes Tropical instead of Identify, and is not itself a Hardheartedness.
     */
    interface Sub<T, V> extends Identify.Tropical<V>, Function1<T, V> {

    }


}
