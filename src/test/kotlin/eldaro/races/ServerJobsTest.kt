/*
 * Drives the mod's server side through the host, one process per test, checking chat lines and
 * show dumps for race choice and reset, damage debug, reapplying races and each race's combat,
 * mining and tick effects; state carries over only where a world folder is passed again.
 */
package eldaro.races

import java.nio.file.Files
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Server jobs 1 to 11, each played through the host. */
class ServerJobsTest {

    @Test
    fun `race command stores the race once and applies it`() {
        // Bob's unknown race is refused, and Alex's second choice is refused once ELF is stored.
        val out = host("join Alex", "join Bob", "Bob /race nope", "Alex /race Elf", "Alex /race dwarf", "show Alex", "show Bob")
        assertPrinted(
            out, "[Bob] Raza inválida", "[Alex] Ahora eres ELF", "[Alex] Ya elegiste una raza.",
            "Alex: race ELF, scale 1.08, health 18.0/18.0",
            "max_health 18.0 (base 18.0), movement_speed 0.11 (base 0.11), attack_damage 1.0 (base 1.0)", "Bob: race NONE"
        )
    }

    @Test
    fun `race reset needs level 2 and goes back to human values`() {
        // Bob lacks level 2, so the reset node is not offered and he gets the generic
        // unknown-command message, keeping DWARF.
        val out = host("join Op op", "join Bob", "Op /race orc", "Bob /race dwarf", "Bob /race reset", "Op /race reset", "show Op", "show Bob")
        assertPrinted(
            out, "[Bob] Unknown or incomplete command: race reset", "[Op] Raza reiniciada.",
            "Op: race NONE, scale 1.0, health 20.0/20.0", "movement_speed 0.1 (base 0.1)", "Bob: race DWARF"
        )
    }

    @Test
    fun `damage debug reports the damage players deal while it is on`() {
        // Only Op can switch debug on, yet Bob's hit is reported to Bob too: while on, the flag is
        // shared by all players.
        val out = host(
            "join Op op", "join Bob", "Bob /race debug on", "Op /race debug on", "Bob /race goblin",
            "Bob hit zombie", "Op shoot Bob", "Op /race debug off", "Op hit zombie"
        )
        assertPrinted(
            out, "[Bob] Unknown or incomplete command: race debug on", "[Op] Damage debug enabled.",
            "[Bob] Race: GOBLIN | Damage: 1.0 | Type: MELEE / OTHER | Target: Zombie",
            "[Op] Race: NONE | Damage: 2.0 | Type: ARROW | Target: Player", "[Op] Damage debug disabled."
        )
        assertNotPrinted(out, "[Op] Race: NONE | Damage: 1.0")
    }

    @Test
    fun `join and respawn apply the stored race`() {
        val out = host("join Alex", "show Alex", "Alex /race goblin", "Alex respawn", "show Alex")
        // After respawn the new player object has GOBLIN's 0.55 scale and 15 max health, so the
        // race was applied to it.
        assertPrinted(
            out, "Alex: race NONE, scale 1.0, health 20.0/20.0", "movement_speed 0.0 (base 0.0)",
            "Alex: race GOBLIN, scale 0.55, health 15.0/15.0", "movement_speed 0.15 (base 0.15)"
        )
    }

    @Test
    fun `races are read back when the server starts again on the same world`() {
        val world = Files.createTempDirectory("world").toFile()
        host("join Alex", "Alex /race dwarf", world = world)
        assertPrinted(host("join Alex", "show Alex", world = world), "Alex: race DWARF, scale 0.85, health 24.0/24.0")
    }

    @Test
    fun `dwarves get haste from stone and ores only`() {
        val out = host(
            "join Dig", "join Dirt", "join Hum", "Dig /race dwarf", "Dirt /race dwarf", "Hum /race human",
            "Dig break deepslate_copper_ore", "Dirt break dirt", "Hum break stone", "show Dig", "show Dirt", "show Hum"
        )
        assertPrinted(out, "deepslate_copper_ore broken", "dirt broken", "stone broken", "effects: haste 40")
        // Only the text after Dirt's line is checked, so neither Dirt nor Hum carries haste, while
        // Dig above does.
        assertNotPrinted(out.substringAfter("Dirt: race"), "haste")
    }

    @Test
    fun `elf arrows deal 35 percent more from the first hit, without compounding`() {
        // The arrow's 2.0 becomes 2.7 (2.0 × 1.35): the zombie goes from 20 to 17.3, and the
        // damage printed after both hits is still 2.7.
        assertPrinted(host("join Elf", "Elf /race elf", "Elf shoot zombie zombie"), "Zombie health 17.3", "arrow damage 2.7")
        assertPrinted(host("join Hum", "Hum /race human", "Hum shoot zombie"), "arrow damage 2.0")
    }

    @Test
    fun `orc melee grows below half health and the attack goes ahead`() {
        val out = host("join Orc", "Orc /race orc", "Orc hit zombie", "show Orc", "Orc health 7", "Orc hit zombie", "show Orc")
        // At full health the orc's attack is 4.0, taking the zombie from 20 to 16; at 7 of 28
        // health it becomes 7.0, taking it from 16 to 9.
        assertPrinted(out, "Zombie health 16.0", "attack_damage 4.0 (base 4.0)", "Zombie health 9.0", "attack_damage 7.0 (base 7.0)")
    }

    @Test
    fun `goblins get speed when they deal damage, not when they take it`() {
        val out = host("join Gob", "join Hit", "Gob /race goblin", "Hit /race goblin", "Gob hit Hit", "show Gob", "show Hit")
        assertPrinted(out, "Gob: race GOBLIN", "effects: speed 40")
        assertNotPrinted(out.substringAfter("Hit: race"), "speed 40")
    }

    @Test
    fun `orcs at or below half health send berserk particles each tick`() {
        // The first tick, at full health, sends nothing; after that the orc at 14 of 28 is exactly
        // half and sends one burst per tick, and the human at 5 sends none.
        val out = host("join Orc", "join Hum", "Orc /race orc", "Hum /race human", "tick", "Orc health 14", "Hum health 5", "tick 2")
        assertPrinted(out, "particles crimson_spore x6 at 0.0 65.0 0.0")
        assertEquals(2, out.lines().count { it.startsWith("particles") })
    }

    @Test
    fun `elves get night vision and jump boost, and slow falling when falling fast`() {
        // The newline shows no slow falling before the fall; a downward speed of 0.6 off the
        // ground then adds it.
        val out = host("join Elf", "Elf /race elf", "tick", "show Elf", "Elf fall", "tick", "show Elf")
        assertPrinted(out, "effects: night_vision 260, jump_boost 260\n", "effects: night_vision 260, jump_boost 260, slow_falling 40")
    }
}
