package eldaro.races.race

object ClientRaceData {
    /**
     * The client's own race: the stored race of the integrated server's host when it joins, or the
     * race setRace assigns it. It reads HUMAN until either happens.
     */
    var clientRace: Race = Race.HUMAN

    fun init() {
    }
}
