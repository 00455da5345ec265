/*
 * Kinds of game event, passed as the first argument of onGameEvent.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric

enum class ActionType {
    START_GAME, REFRESH, CHANGE_VIEW, CHANGE_LANGUAGE, PEI, REPORT_TO_THIRD, GIVE_LIKE, OPEN_URL, CONTACT, SWITCH_ACCOUNT, USER_CENTER
}
