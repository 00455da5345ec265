package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric;

public final class JsonTransformerHolder {

    public static JsonTransformerHolder properispomenahockeycoffee;

    public static JsonTransformer tropicalhocusing_3;

    public static final properispomenahockeycoffee bramedex_4 = new properispomenahockeycoffee(null);

    /**
     * Each construction replaces the shared tropicalhocusing_3.
     */
    public JsonTransformerHolder()
    {
        tropicalhocusing_3 = new JsonTransformer();
    }
    public static final class properispomenahockeycoffee {
        public properispomenahockeycoffee(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Creates the instance on first call. Unlike the other holders, this one takes no lock.
         */
        public final JsonTransformerHolder properispomenahockeycoffee()
        {
            if (JsonTransformerHolder.properispomenahockeycoffee == null) {
                JsonTransformerHolder.properispomenahockeycoffee = new JsonTransformerHolder();
            }
            return JsonTransformerHolder.properispomenahockeycoffee;
        }
    }

}
