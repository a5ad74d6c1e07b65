/*
 * Hooks race abilities into Fabric server events: block breaking, entity loading, melee attacks,
 * damage checks and the per-tick loop. Each hook first looks up the acting player's race through
 * PlayerRaceData and returns early for other races, so several hooks can share one event without
 * interfering. The orc melee hook and the particle hook use the same half-health line. The tick
 * hooks keep re-applying short effects, so those effects hold for as long as the condition does.
 */
package eldaro.races.event

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.minecraft.class_1269
import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1309
import net.minecraft.class_1665
import net.minecraft.class_2246
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5134

import eldaro.races.debug.DebugManager
import eldaro.races.race.PlayerRaceData
import eldaro.races.race.Race

/**
 * Handles race-specific gameplay abilities.
 *
 * Dwarf:
 * - Haste after breaking stone, deepslate and common ores
 *
 * Elf:
 * - +35% arrow damage
 * - Gliding style falls
 * - Night vision + jump boost
 *
 * Orc:
 * - Base melee damage boost
 * - Lower health = stronger melee
 * - At or below half health shows berserk particles
 *
 * Goblin:
 * - Speed when dealing damage
 */
object RaceAbilityHandler {

    /**
     * Each call adds independent listeners; the two ALLOW_DAMAGE hooks and the two tick hooks each
     * run separately on the same event.
     */
    fun register() {
        registerDwarfMining()
        registerElfArrowDamage()
        registerOrcMeleeDamage()
        registerGoblinSpeed()
        registerDamageDebug()
        registerOrcBerserkParticles()
        registerElfPassiveEffects()
    }

    // ── Dwarf mining ─────────────────────────────────────────────────────────
    private fun registerDwarfMining() {
        // The lambda returns true on every path, so a dwarf gets the effect without the break ever
        // being blocked.
        PlayerBlockBreakEvents.BEFORE.register { _, player, _, state, _ ->
            if (PlayerRaceData.getRace(player) == Race.DWARF) {
                val block = state.method_26204()

                // Twelve blocks qualify; breaking any other block grants nothing.
                if (
                    block == class_2246.field_10340
                    || block == class_2246.field_28888
                    || block == class_2246.field_10212
                    || block == class_2246.field_29027
                    || block == class_2246.field_10571
                    || block == class_2246.field_29026
                    || block == class_2246.field_10442
                    || block == class_2246.field_29029
                    || block == class_2246.field_10418
                    || block == class_2246.field_29219
                    || block == class_2246.field_27120
                    || block == class_2246.field_29221
                ) {
                    // 40 ticks is two seconds at the normal 20 ticks per second, at amplifier 0,
                    // with particles hidden but the icon shown; each qualifying break sets it back
                    // to the full 40 ticks.
                    player.method_6092(
                        class_1293(
                            class_1294.field_5917,
                            40,
                            0,
                            false,
                            false,
                            true
                        )
                    )
                }
            }

            true
        }
    }

    // ── Elf arrows ───────────────────────────────────────────────────────────
    private fun registerElfArrowDamage() {
        // A hit's damage is worked out from the arrow's stored damage before any damage event, so
        // the bonus is set as the arrow enters the world.
        ServerEntityEvents.ENTITY_LOAD.register { projectile, _ ->
            // Other entities and non-elf shooters fall through unchanged.
            if (projectile !is class_1665) return@register

            // Arrows without an owner, or owned by anything other than a server player, keep their
            // damage.
            val owner = projectile.method_24921()
            if (owner !is class_3222) return@register

            if (PlayerRaceData.getRace(owner) != Race.ELF) return@register

            // Scales the arrow's stored damage once, so 2.0 becomes 2.7 for every target it hits.
            projectile.method_7438(projectile.method_7448() * 1.35)
        }
    }

    // ── Orc melee ────────────────────────────────────────────────────────────

    private fun registerOrcMeleeDamage() {
        // Every path returns the same result, so this listener never cancels or alters the attack
        // itself; it only changes the attacker's attribute before the hit is worked out.
        AttackEntityCallback.EVENT.register { attacker, world, _, target, _ ->
            if (world.field_9236) return@register class_1269.field_5811
            if (attacker !is class_3222) return@register class_1269.field_5811
            if (target !is class_1309) return@register class_1269.field_5811
            if (PlayerRaceData.getRace(attacker) != Race.ORC) return@register class_1269.field_5811

            // Health over max health as a float, e.g. 14/20 gives 0.7.
            val healthPercent = attacker.method_6032() / attacker.method_6063()

            // Above half health the bonus is a flat 3.0; at or below half it rises by 12 per
            // missing fraction: 10/20 gives 3.0, 5/20 gives 3.0 + 0.25 × 12 = 6.0, and near zero
            // it approaches 9.0.
            val damageBonus =
                if (healthPercent > 0.50f) {
                    3.0
                } else {
                    3.0 + (0.50f - healthPercent) * 12.0f
                }

            // Sets the attribute's base to 1.0 plus the bonus, so from 4.0 up to nearly 10.0; the
            // value stays after the hit and this handler recomputes it only on the orc's next
            // attack, while the ?. call skips a player lacking the attribute.
            attacker.method_5996(class_5134.field_23721)?.method_6192(1.0 + damageBonus)

            class_1269.field_5811
        }
    }

    // ── Goblin speed ─────────────────────────────────────────────────────────
    private fun registerGoblinSpeed() {
        // Fires for any entity about to take damage; only damage whose attacking entity is a
        // goblin player grants the effect, and returning true on every path lets the damage go
        // ahead.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register { _, source, amount ->
            val attackerEntity = source.method_5529()

            if (attackerEntity !is class_3222) return@register true

            if (PlayerRaceData.getRace(attackerEntity) != Race.GOBLIN) {
                return@register true
            }

            // 40 ticks at amplifier 0 with particles and icon hidden; each hit resets it, so it
            // lasts two seconds past the latest hit.
            attackerEntity.method_6092(
                class_1293(
                    class_1294.field_5904,
                    40,
                    0,
                    false,
                    false,
                    false
                )
            )

            true
        }
    }

// ── Damage debug ─────────────────────────────────────────────────────────
    private fun registerDamageDebug() {
    // Runs on the same event as the goblin hook and never blocks damage; it only reports when
    // DebugManager.damageDebug is on and the attacker is a server player.
    ServerLivingEntityEvents.ALLOW_DAMAGE.register { target, source, amount ->

        val attacker = source.method_5529()

            if (attacker is class_3222 && DebugManager.damageDebug) {

                val race = PlayerRaceData.getRace(attacker)
                // The direct source is checked rather than the attacker, so an arrow hit is told
                // apart from a melee hit even though both name the shooting player as attacker.
                val damageType =
                    when (source.method_5526()) {
                        is class_1665 -> "ARROW"
                        else -> "MELEE / OTHER"
                    }

                // Sent only to the attacking player, naming the target by its entity type.
                attacker.method_43496(
                    class_2561.method_43470(
                        "Race: ${race.name} | Damage: $amount | Type: $damageType | Target: ${target.method_5864().method_5897().string}"
                    )
                )
            }

        true
    }
    }

    // ── Orc berserk particles ────────────────────────────────────────────────
    private fun registerOrcBerserkParticles() {
        // Checked at the start of every tick for each online player, using the same half-health
        // line as the melee bonus, so particles show exactly when the rising bonus formula
        // applies.
        ServerTickEvents.START_SERVER_TICK.register { server ->
            for (player in server.method_3760().method_14571()) {

                if (PlayerRaceData.getRace(player) != Race.ORC) {
                    continue
                }

                val healthPercent = player.method_6032() / player.method_6063()

                if (healthPercent > 0.50f) {
                    continue
                }

                val world = player.method_51469()

                // Six particles per tick about one block above the player's feet, spread 0.35,
                // 0.45 and 0.35 blocks with speed 0.01, spawned through the player's server world.
                world.method_14199(
                    class_2398.field_22248,
                    player.method_23317(),
                    player.method_23318() + 1.0,
                    player.method_23321(),
                    6,
                    0.35,
                    0.45,
                    0.35,
                    0.01
                )
            }
        }
    }

    // ── Passive Effects ────────────────────────────────────────────────────────
        private fun registerElfPassiveEffects() {
            // Re-applying the 260-tick effects on every tick keeps them from running out for an
            // elf; after the race changes they lapse within 260 ticks.
            ServerTickEvents.START_SERVER_TICK.register { server ->

                for (player in server.method_3760().method_14571()) {

                    if (PlayerRaceData.getRace(player) != Race.ELF) {
                        continue
                    }

                    player.method_6092(
                        class_1293(
                            class_1294.field_5925,
                            260,
                            0,
                            false,
                            false,
                            false
                        )
                    )

                    player.method_6092(
                        class_1293(
                            class_1294.field_5913,
                            260,
                            0,
                            false,
                            false,
                            false
                        )
                    )

                    // Given only while airborne and falling faster than 0.45 blocks per tick;
                    // because it is re-applied on each such tick, it lingers 40 ticks after the
                    // fall slows or the player lands.
                    if (!player.method_24828() && player.method_18798().field_1351 < -0.45) {
                        player.method_6092(
                            class_1293(
                                class_1294.field_5906,
                                40,
                                0,
                                false,
                                false,
                                false
                            )
                        )
                    }
                }
            }
        }
    }
