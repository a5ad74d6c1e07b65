/*
 * Shows a full-screen race picker, with every race except NONE listed on the left and a detail
 * card for the highlighted race on the right. Keys or clicks move the highlight, and Enter
 * confirms it. Every render first recomputes the layout fields from the current screen size. The
 * draw methods and the click handler all read those fields, so hit-testing uses the positions from
 * the last frame. Confirming sends a "race <name>" command through the player's network handler
 * and closes the screen; the screen keeps no choice beyond selectedIndex.
 */
package eldaro.races.client.gui

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_490
import org.lwjgl.glfw.GLFW
import eldaro.races.race.Race

@Environment(EnvType.CLIENT)
class RaceSelectionScreen : class_437(class_2561.method_43470("Select Race")) {

    /**
     * NONE is filtered out, so every index points at a real race, in enum declaration order.
     */
    private val races = Race.entries.filter { it != Race.NONE }
    /**
     * Stays within 0..races.size-1: the arrow keys wrap it with modulo, and clicks set it only to
     * a valid list index.
     */
    private var selectedIndex = 0

    /**
     * These fields stay zero until the first render, and only calculateLayout writes them.
     */
    private var listX = 0
    private var listY = 0
    private var listW = 0

    private var buttonH = 0
    private var gap = 0

    private var cardX = 0
    private var cardY = 0
    private var cardW = 0
    private var cardH = 0

    private val accent = 0xFFD6A93A.toInt()
    private val green = 0xFF55FF55.toInt()

    override fun method_25421(): Boolean = false

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Layout is recomputed every frame, so a window resize takes effect on the next draw.
        calculateLayout()

        // Fullscreen background so game never shows through
        context.method_25294(0, 0, field_22789, field_22790, 0xFF050509.toInt())

        drawTitle(context)
        drawRaceList(context, mouseX, mouseY)
        drawRaceCard(context, mouseX, mouseY)
        drawFooter(context)
    }

    private fun calculateLayout() {
        val footerHeight = 26
        val availableH = field_22790 - footerHeight

        // Worked example: a height of 360 gives 0.75, so listW=127, buttonH=25, gap=6, cardW=390
        // and cardH=255. A height of 480 would give 1.0, which is clamped to 0.82, and 240 gives
        // 0.5, which is clamped to 0.58.
        val uiScale = (field_22790 / 480.0).coerceIn(0.58, 0.82)

        listW = (170 * uiScale).toInt()
        buttonH = (34 * uiScale).toInt()
        gap = (9 * uiScale).toInt().coerceAtLeast(5)

        cardW = (520 * uiScale).toInt()
        cardH = (340 * uiScale).toInt()

        val centerGap = (65 * uiScale).toInt()
        val totalW = listW + centerGap + cardW

        // Centers the list, gap and card as one block. At width 640 with totalW 565 (127+48+390),
        // startX=38, so listX=28 and cardX=203.
        val startX = (field_22789 / 2) - (totalW / 2)

        listX = startX - 10
        cardX = listX + listW + centerGap
        cardY = (availableH / 2) - (cardH / 2) + 10

        val totalButtonsH = (races.size * buttonH) + ((races.size - 1) * gap)
        // With five races at scale 0.75, totalButtonsH is 5*25+4*6=149. At height 360, availableH
        // is 334, so listY=167-74+25=118.
        listY = (availableH / 2) - (totalButtonsH / 2) + 25
    }

    private fun drawTitle(context: class_332) {
        val centerX = listX + (listW / 2)
        // The title sits 68 pixels above the card but never higher than y=16, so it stays on
        // screen on short windows.
        val y = (cardY - 68).coerceAtLeast(16)

        context.method_25300(field_22793, "RACE ENHANCEMENT", centerX, y, accent)
        context.method_25294(centerX - 100, y + 14, centerX + 100, y + 15, 0x663C2A10)

        context.method_25300(field_22793, "Choose your origin", centerX, y + 24, 0xFFB8B8C8.toInt())
    }

    private fun drawRaceList(context: class_332, mx: Int, my: Int) {
        context.method_25303(field_22793, "Races", listX, listY - 28, accent)

        races.forEachIndexed { index, race ->
            val y = listY + index * (buttonH + gap)
            val selected = index == selectedIndex
            // The ranges are inclusive at both ends, matching the click test in method_25402, so
            // edge pixels count as inside.
            val hovered = mx in listX..(listX + listW) && my in y..(y + buttonH)

            // Selection outranks hover, so the selected button keeps its color under the cursor.
            val bg = when {
                selected -> 0xDD4A371A.toInt()
                hovered -> 0xAA171722.toInt()
                else -> 0x66101018
            }

            context.method_25294(listX, y, listX + listW, y + buttonH, bg)

            if (selected) {
                context.method_25294(listX, y, listX + 7, y + buttonH, accent)
                drawBorder(context, listX, y, listW, buttonH, accent)
            } else {
                context.method_25294(listX, y, listX + 4, y + buttonH, 0x884A371A.toInt())
            }

            context.method_25300(
                field_22793,
                prettyName(races[index]),
                listX + listW / 2,
                y + buttonH / 2 - 4,
                if (selected) 0xFFFFFFFF.toInt() else 0xFF77778A.toInt()
            )
        }
    }

    private fun drawRaceCard(context: class_332, mx: Int, my: Int) {
        val race = races[selectedIndex]

        context.method_25294(cardX + 5, cardY + 5, cardX + cardW + 5, cardY + cardH + 5, 0x66000000)
        context.method_25294(cardX, cardY, cardX + cardW, cardY + cardH, 0xCC080811.toInt())
        drawBorder(context, cardX, cardY, cardW, cardH, accent)

        context.method_25303(field_22793, prettyName(race), cardX + 150, cardY + 10, accent)
        context.method_25294(cardX + 34, cardY + 20, cardX + cardW - 34, cardY + 21, 0x884A371A.toInt())

        // The divider offset is a fixed 165 pixels and is not scaled, so the left column keeps its
        // width while the card itself shrinks or grows with uiScale.
        val dividerX = cardX + 165

        val player = class_310.method_1551().field_1724
        // The model preview is drawn only when a client player exists; otherwise the card shows
        // just text.
        if (player != null) {

            // Cambia esto para tamaño real del modelo
            val playerSize = when (race) {
                Race.DWARF -> 42
                Race.ELF -> 55
                Race.HUMAN -> 48
                Race.ORC -> 60
                Race.GOBLIN -> 40
                Race.NONE -> 48
            }

            val previewX = cardX + 20
            val previewY = cardY - 10

            val previewRight = cardX + 150
            val previewBottom = cardY + 185

            // The player model is drawn inside the preview box, and it is given the mouse position
            // as well.
            class_490.method_2486(
                context,
                previewX,
                previewY,
                previewRight,
                previewBottom,
                playerSize,
                0f,
                mx.toFloat(),
                my.toFloat(),
                player
            )
        }

        // Divider central
        context.method_25294(dividerX, cardY + 48, dividerX + 1, cardY + cardH - 52, 0x774A371A)

        val textX = dividerX + 18
        val valueX = textX + 62
        var y = cardY + 30

        context.method_25303(field_22793, "Attributes", textX, y, accent)
        y += 22

        context.method_25303(field_22793, "Height:", textX, y, 0xFFC8C8FF.toInt())
        // Stat values are printed raw with toString, with no rounding or units.
        context.method_25303(field_22793, race.scale.toString(), valueX, y, 0xFFC8C8FF.toInt())
        y += 18

        context.method_25303(field_22793, "Health:", textX, y, 0xFFFF7777.toInt())
        context.method_25303(field_22793, race.maxHealth.toString(), valueX, y, 0xFFFF7777.toInt())
        y += 18

        context.method_25303(field_22793, "Speed:", textX, y, green)
        context.method_25303(field_22793, race.speedMultiplier.toString(), valueX, y, green)
        y += 28

        context.method_25303(field_22793, "Traits", textX, y, accent)
        y += 20

        // Trait lines are hard-coded per race rather than derived from the race's stats, and y
        // advances 15 pixels per line.
        when (race) {
            Race.DWARF -> {
                context.method_25303(field_22793, "+ More health", textX, y, green)
                y += 15
                context.method_25303(field_22793, "+ Mining bonus", textX, y, green)
                y += 15
                context.method_25303(field_22793, "- Slower movement", textX, y, 0xFFFF5555.toInt())
            }

            Race.ELF -> {
                context.method_25303(field_22793, "+ Bow damage", textX, y, green)
                y += 15
                context.method_25303(field_22793, "+ Faster movement", textX, y, green)
                y += 15
                context.method_25303(field_22793, "- Less health", textX, y, 0xFFFF5555.toInt())
            }

            Race.HUMAN -> {
                context.method_25303(field_22793, "+ Balanced stats", textX, y, green)
            }

            Race.ORC -> {
                context.method_25303(field_22793, "+ Massive strength", textX, y, green)
                y += 15
                context.method_25303(field_22793, "+ More health", textX, y, green)
                y += 15
                context.method_25303(field_22793, "- Slower attacks", textX, y, 0xFFFF5555.toInt())
            }

            Race.GOBLIN -> {
                context.method_25303(field_22793, "+ Fast movement", textX, y, green)
                y += 15
                context.method_25303(field_22793, "+ Small hitbox", textX, y, green)
                y += 15
                context.method_25303(field_22793, "- Very low health", textX, y, 0xFFFF5555.toInt())
            }

            // Unreachable from the list because NONE is filtered out, but required for the when to
            // be exhaustive.
            Race.NONE -> {}
        }



        val description = when (race) {
            Race.DWARF -> "Resistant miners with endurance."
            Race.ELF -> "Agile archers with great mobility."
            Race.HUMAN -> "Balanced adventurers."
            Race.ORC -> "Savage warriors with immense strength."
            Race.GOBLIN -> "Tiny agile inventors and explorers."
            Race.NONE -> ""
        }

        // The description box is anchored 45 pixels above the card's bottom, in the left column.
        val descY = cardY + cardH - 45
        context.method_25294(cardX + 18, descY - 6, dividerX - 18, descY + 14, 0x66000000)

        // Text is wrapped at a width of 120 and drawn 10 pixels per line, centered at cardX+82,
        // which is halfway between the card's left edge and the divider.
        val lines = field_22793.method_1728(class_2561.method_43470(description), 120)

        lines.forEachIndexed { i, line ->
            context.method_35719(
                field_22793,
                line,
                (cardX + dividerX) / 2,
                descY + i * 10,
                0xFFB8B8C8.toInt()
            )
        }
    }

    private fun drawFooter(context: class_332) {
        // The 26-pixel height must match footerHeight in calculateLayout, or the layout will
        // overlap the footer.
        context.method_25294(0, field_22790 - 26, field_22789, field_22790, 0xCC000000.toInt())
        context.method_25300(
            field_22793,
            "Use ↑/↓ or W/S to navigate · ENTER to confirm",
            field_22789 / 2,
            field_22790 - 14,
            0xFF77778A.toInt()
        )
    }

    /**
     * Draws four 1-pixel strips inside the given rectangle, so the border never extends past x+w
     * or y+h.
     */
    private fun drawBorder(context: class_332, x: Int, y: Int, w: Int, h: Int, color: Int) {
        context.method_25294(x, y, x + w, y + 1, color)
        context.method_25294(x, y + h - 1, x + w, y + h, color)
        context.method_25294(x, y, x + 1, y + h, color)
        context.method_25294(x + w - 1, y, x + w, y + h, color)
    }

    /**
     * For example, GOBLIN becomes "Goblin".
     */
    private fun prettyName(race: Race): String = race.name.lowercase().replaceFirstChar { it.uppercase() }

    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        when (keyCode) {
            GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_S -> {
                // Wraps from the last entry to the first: with five races, index 4 becomes 0.
                selectedIndex = (selectedIndex + 1) % races.size
                return true
            }

            GLFW.GLFW_KEY_UP, GLFW.GLFW_KEY_W -> {
                // Adding races.size first keeps the value non-negative: 0 becomes (0-1+5)%5=4.
                selectedIndex = (selectedIndex - 1 + races.size) % races.size
                return true
            }

            GLFW.GLFW_KEY_ESCAPE -> {
                // Closing with null leaves the screen without sending any command.
                class_310.method_1551().method_1507(null)
                return true
            }

            GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                confirmRace()
                return true
            }
        }

        // Keys not handled above go to the base screen.
        return super.method_25404(keyCode, scanCode, modifiers)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Uses the layout from the last render, and the first matching button wins. A click only
        // changes the selection and never confirms it.
        races.forEachIndexed { index, _ ->
            val y = listY + index * (buttonH + gap)
            if (mouseX in listX.toDouble()..(listX + listW).toDouble() &&
                mouseY in y.toDouble()..(y + buttonH).toDouble()
            ) {
                selectedIndex = index
                return true
            }
        }

        return super.method_25402(mouseX, mouseY, button)
    }

    private fun confirmRace() {
        // The lowercased name is uppercased again by the server command, so the names match.
        // Whether a race was already chosen is decided by the server, not checked here.
        val selectedRace = races[selectedIndex]
        val player = class_310.method_1551().field_1724

        // Ejecuta el comando sin barra "/"
        player?.field_3944
            ?.method_45730("race ${selectedRace.name.lowercase()}")

        // The screen closes whatever the result, including when no player or network handler
        // exists and nothing was sent.
        class_310.method_1551().method_1507(null)
    }
}
