/*
 * Applies two races in turn to a bare server player and then removes them, checking three
 * attributes and health each time.
 */
package eldaro.races

import eldaro.races.race.Race
import eldaro.races.race.RaceAttributes
import java.nio.file.Files
import net.minecraft.class_3222
import net.minecraft.class_5134
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Job 15: RaceAttributes on a player made as the host makes one. */
class RaceAttributesTest {

    @Test
    fun `modifiers are added, replaced on a second call and removed`() {
        val player = class_3222(MinecraftServer(Files.createTempDirectory("world").toFile()).method_30002(), "Alex")
        fun values() = listOf(class_5134.field_23716, class_5134.field_23719, class_5134.field_47760).map { player.method_5996(it)!!.method_6194() }

        RaceAttributes.applyRaceAttributes(player, Race.ORC)
        assertEquals(listOf(28.0, 0.09, 1.3), values().map { "%.2f".format(it).toDouble() })
        // Current health follows the new maximum of 28, not only the attribute.
        assertEquals(28f, player.method_6032())

        RaceAttributes.applyRaceAttributes(player, Race.GOBLIN)
        // These are GOBLIN's values alone, so the second call replaced ORC's modifiers instead of
        // stacking on them.
        assertEquals(listOf(15.0, 0.13, 0.55), values().map { "%.2f".format(it).toDouble() })

        RaceAttributes.removeAttributes(player)
        // Compared exactly, without rounding: with the modifiers gone, only the bases remain.
        assertEquals(listOf(20.0, 0.1, 1.0), values())
    }
}
