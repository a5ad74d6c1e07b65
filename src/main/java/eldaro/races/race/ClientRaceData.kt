package eldaro.races.race

object ClientRaceData {
    /**
     * One global value that starts as HUMAN until setRace assigns a race.
     */
    var clientRace: Race = Race.HUMAN

    fun init() {
    }
}
