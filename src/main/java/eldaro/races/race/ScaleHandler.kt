/*
 * Sets the player's Pehkui base scale to race.scale.
 */
package eldaro.races.race

import net.minecraft.class_3222

import virtuoel.pehkui.api.ScaleTypes

object ScaleHandler {
    fun applyRaceScale(player: class_3222, race: Race) {
        ScaleTypes.BASE.getScaleData(player).scale = race.scale
    }
}
