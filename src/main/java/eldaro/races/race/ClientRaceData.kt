package eldaro.races.race

object ClientRaceData {
    /**
     * One global value: the stored race of the last player who joined, or the last race setRace
     * assigned. It reads HUMAN until either happens.
     */
    var clientRace: Race = Race.HUMAN

    fun init() {
    }
}
