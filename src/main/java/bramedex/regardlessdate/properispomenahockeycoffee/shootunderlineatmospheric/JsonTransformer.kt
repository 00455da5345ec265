package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

// Prepares a json resource file for the game's jsonB64Map; the game reads the files as they are
class JsonTransformer {
    fun transform(raw: ByteArray): ByteArray = raw
}
