/*
 * Plays scripted sessions through the host and checks what it prints: leaf collision per race on
 * server and client, when R opens the race menu, and how the menu moves, selects and sends a race.
 */
package eldaro.races

import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Job 12 through the woven mixin, and the client jobs 13 and 14, played through the host. */
class ModJobsTest {

    @Test
    fun `only elves stand on leaves, and every player on stone`() {
        val world = Files.createTempDirectory("world").toFile()
        val out = host(
            "join Elf", "join Orc", "join New", "Elf /race elf", "Orc /race orc",
            "Elf collide oak_leaves", "Orc collide oak_leaves", "New collide oak_leaves", "Orc collide stone", world = world
        )
        // Only the elf stands on leaves; a player with no race gets the same empty shape as the
        // orc, while stone stays full for the orc.
        assertPrinted(
            out, "oak_leaves for Elf: full on the server", "oak_leaves for Orc: empty on the server",
            "oak_leaves for New: empty on the server", "stone for Orc: full on the server", "oak_leaves for Elf: full on the client"
        )
        // A new host on the saved world: the client player Elf still stands on leaves.
        assertPrinted(host("join Elf", "Elf collide oak_leaves", world = world), "oak_leaves for Elf: full on the client")
    }

    @Test
    fun `R opens the menu only for a player without a race`() {
        val world = Files.createTempDirectory("world").toFile()
        val out = host("key R", "draw", "join Alex", "key R", "draw", "key ESCAPE", "draw", "show Alex", "Alex /race elf", world = world)
        assertEquals("\"RACE ENHANCEMENT\" at 43,16 colour FFD6A93A", out.lines().first())
        // One title only: neither the R pressed before anyone joined nor the draw after ESCAPE
        // shows a menu, and ESCAPE chose no race.
        assertEquals(1, out.lines().count { "RACE ENHANCEMENT" in it })
        assertPrinted(out, "Alex: race NONE")

        val again = host("join Alex", "key R", "draw", world = world)
        assertPrinted(again, "[Alex action bar] You already have a race.")
        assertNotPrinted(again, "RACE ENHANCEMENT")
    }

    @Test
    fun `the menu moves with wrap-around, selects on click and sends the race on ENTER`() {
        // DOWN gives Orc, W goes back to Human, UP wraps to Dwarf and S wraps on to Human;
        // splitting on the title gives one piece per drawn menu.
        val draws = host(
            "join Alex", "key R", "draw", "key DOWN", "key W", "key UP", "draw", "key S", "draw",
            "click 120 190", "key ENTER", "draw", "key R"
        ).split("\"RACE ENHANCEMENT\"")
        assertPrinted(
            draws[1], "\"Human\" at 76,126", "\"Orc\"", "\"Goblin\"", "\"Elf\"", "\"Dwarf\"", "\"Human\" at 353,60",
            "\"+ Balanced stats\"", "player preview size 48", "ENTER to confirm"
        )
        assertPrinted(draws[2], "\"Dwarf\" at 353,60", "\"0.85\"", "player preview size 42")
        assertPrinted(draws[3], "\"Human\" at 353,60")
        // There is no fourth title, so ENTER closed the menu after the click picked Goblin.
        assertEquals(
            listOf("[Alex] Ahora eres GOBLIN", "[Alex action bar] You already have a race."),
            draws[3].lines().filter { it.startsWith("[Alex") }
        )
    }
}
