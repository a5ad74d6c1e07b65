/*
 * Applies a race as three modifiers with fixed ids on a class_1657's health, speed and scale
 * attributes, and removes them by the same ids. removeAttributes runs first, so each id is absent
 * before method_26837 adds it again. Health is then passed to method_6033 from method_6063().
 */
package eldaro.races.race

import net.minecraft.class_1322
import net.minecraft.class_1324
import net.minecraft.class_1657
import net.minecraft.class_2960
import net.minecraft.class_5134

import eldaro.races.Races

object RaceAttributes {

    fun applyRaceAttributes(player: class_1657, race: Race) {
        removeAttributes(player)

        val maxHealth = player.method_5996(class_5134.field_23716)
        val movementSpeed = player.method_5996(class_5134.field_23719)
        val scale = player.method_5996(class_5134.field_47760)

        // The health delta is taken from 20.0: ORC 28.0 gives +8.0, GOBLIN 15.0 gives -5.0, HUMAN
        // gives 0.
        maxHealth?.method_26837(
            class_1322(
                HEALTH_ID,
                race.maxHealth - 20.0,
                class_1322.class_1323.field_6328
            )
        )
        // Speed and scale use field_6330 with the value minus 1: GOBLIN speed 1.3 gives 0.3, and
        // ELF scale 1.08f gives about 0.08.
        movementSpeed?.method_26837(
            class_1322(
                SPEED_ID,
                race.speedMultiplier - 1.0,
                class_1322.class_1323.field_6330
            )
        )
        scale?.method_26837(
            class_1322(
                SCALE_ID,
                (race.scale - 1.0f).toDouble(),
                class_1322.class_1323.field_6330
            )
        )

        player.method_6033(player.method_6063())
    }

    fun removeAttributes(player: class_1657) {
        fun removeModifier(attribute: class_1324?, id: class_2960) {
            attribute?.method_6200(id)
        }

        val maxHealth = player.method_5996(class_5134.field_23716)
        removeModifier(maxHealth, HEALTH_ID)

        val movementSpeed = player.method_5996(class_5134.field_23719)
        removeModifier(movementSpeed, SPEED_ID)

        val scale = player.method_5996(class_5134.field_47760)
        removeModifier(scale, SCALE_ID)
    }

    /**
     * These ids let removeAttributes find the modifiers added above.
     */
    private val HEALTH_ID = class_2960.method_60655(Races.MOD_ID, "race_health")
    private val SPEED_ID = class_2960.method_60655(Races.MOD_ID, "race_speed")
    private val SCALE_ID = class_2960.method_60655(Races.MOD_ID, "race_scale")
}
