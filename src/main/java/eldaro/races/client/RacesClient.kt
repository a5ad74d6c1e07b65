/*
 * Sets up the client: it loads client race state and registers an R keybinding. At the end of
 * every client tick it drains pending presses of that key to open the race selection screen, but
 * only while the client-side race is NONE.
 */
package eldaro.races.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.class_2561
import net.minecraft.class_304
import net.minecraft.class_3675
import org.lwjgl.glfw.GLFW
import eldaro.races.client.gui.RaceSelectionScreen
import eldaro.races.race.ClientRaceData
import eldaro.races.race.Race

@Environment(EnvType.CLIENT)
object RacesClient : ClientModInitializer {

    private lateinit var openRaceMenuKey: class_304

    override fun onInitializeClient() {
        ClientRaceData.init()
        openRaceMenuKey = KeyBindingHelper.registerKeyBinding(
            class_304(
                "key.races.open_race_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "category.races"
            )
        )

        // Client tick — consume key presses and open screen
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { client ->
            while (openRaceMenuKey.method_1436()) {
                // continue keeps draining presses even when no player exists, so queued presses
                // are used up instead of firing later.
                val player = client.field_1724 ?: continue

                // No abrir si ya eligió raza
                val currentRace = ClientRaceData.clientRace
                // The check reads ClientRaceData.clientRace, so a player who already has a race
                // gets a message instead of the screen.
                if (currentRace != Race.NONE) {
                    player.method_7353(class_2561.method_43470("You already have a race."), true)
                    continue
                }

                client.method_1507(RaceSelectionScreen())
            }
        })

    }
}
