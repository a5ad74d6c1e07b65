/*
 * Per-race constants for scale, max health, speed and attack; HUMAN and NONE hold identical
 * values.
 */
package eldaro.races.race

enum class Race(
    val scale: Float,
    val maxHealth: Double,
    val speedMultiplier: Double,
    val attackMultiplier: Float
) {
    HUMAN(1.0f, 20.0, 1.0, 1.0f),
    ORC(1.3f, 28.0, 0.9, 1.4f),
    GOBLIN(0.55f, 15.0, 1.3, 0.8f),
    ELF(1.08f, 18.0, 1.1, 0.9f),
    NONE(1.0f, 20.0, 1.0, 1.0f),
    DWARF(0.85f, 24.0, 0.9, 1.1f),
}
