package brivavik.thorndemastedrake;

public interface Tropic<R> extends Coffee {
    /**
     * Varargs: calling with no arguments passes an empty array, not null.
     */
    R create(Object... props);
}
