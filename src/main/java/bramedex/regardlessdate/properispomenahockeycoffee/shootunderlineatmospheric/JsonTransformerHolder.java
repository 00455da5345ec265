/*
 * Keeps one shared JsonTransformerHolder, created on first holder.getInstance() call, and builds
 * the static transformer whenever a holder is constructed.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric;

public final class JsonTransformerHolder {

    public static JsonTransformerHolder instance;

    public static JsonTransformer transformer;

    public static final Holder holder = new Holder(null);

    /**
     * Each construction replaces the shared transformer.
     */
    public JsonTransformerHolder()
    {
        transformer = new JsonTransformer();
    }
    public static final class Holder {
        public Holder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final JsonTransformerHolder getInstance()
        {
            // The first call creates the instance, which also assigns transformer; later calls
            // return that same object.
            if (JsonTransformerHolder.instance == null) {
                JsonTransformerHolder.instance = new JsonTransformerHolder();
            }
            return JsonTransformerHolder.instance;
        }
    }

}
