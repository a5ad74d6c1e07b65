package eldaro.races.debug

/**
 * Switched by `/race debug on|off`. While on, each damage a player deals is reported to them.
 */
object DebugManager {
    var damageDebug = false
}
