package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

// Step codes reported to the SDK; they stay clear of the dataType codes 1, 2, 3, 4 and 7
enum class StepKey(val code: Int) {
    SDK_START_LOGIN(100), SERVER_MODE_1(101), SERVER_MODE_2(102)
}
