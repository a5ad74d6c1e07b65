/*
 * Passes fixed values to method_6192 of a class_3222's attack, health and speed attributes by
 * race, then calls method_6033 with method_6063().
 */
package eldaro.races.race

import net.minecraft.class_3222
import net.minecraft.class_5134

object AttributeHandler {

    fun applyAttributes(player: class_3222, race: Race) {
        val maxHealth = player.method_5996(class_5134.field_23716)
        val movementSpeed = player.method_5996(class_5134.field_23719)
        val attackDamage = player.method_5996(class_5134.field_23721)

        attackDamage?.method_6192(1.0)

        maxHealth?.method_6192(race.maxHealth)

        // Speed comes from this table, not race.speedMultiplier: GOBLIN passes 0.15 although its
        // multiplier is 1.3.
        movementSpeed?.method_6192(
            when (race) {
                Race.HUMAN -> 0.1
                Race.ELF -> 0.11
                Race.DWARF -> 0.09
                Race.ORC -> 0.08
                Race.GOBLIN -> 0.15
                Race.NONE -> 0.0
            }
        )

        player.method_6033(player.method_6063())
    }
}
