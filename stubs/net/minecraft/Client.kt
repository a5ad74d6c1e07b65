/* Stand-in for Minecraft 1.21.1 (intermediary names): the client, its player and network handler, screens, drawing and key bindings. Drawing records text instead of rendering it. */
package net.minecraft

/** MinecraftClient: its player and the open screen, in a 640×360 window. */
class class_310 {
    var field_1724: class_746? = null
    var field_1755: class_437? = null

    fun method_1507(screen: class_437?) {
        screen?.apply { field_22789 = 640; field_22790 = 360 }
        field_1755 = screen
    }

    companion object {
        private val instance = class_310()
        fun method_1551() = instance
    }
}

/** ClientPlayNetworkHandler: chat commands go to [send]. */
class class_634(private val send: (String) -> Unit) {
    fun method_45730(command: String) = send(command)
}

/** ClientPlayerEntity. */
class class_746(world: class_1937, name: String, val field_3944: class_634) : class_1657(world, name)

/** TextRenderer: every character is 6 px wide. */
class class_327 {
    fun method_1727(text: String) = text.length * 6

    fun method_1728(text: class_2561, width: Int): List<class_5481> {
        val lines = mutableListOf<String>()
        for (word in text.string.split(" ")) {
            val last = lines.lastOrNull()
            if (last != null && method_1727("$last $word") <= width) lines[lines.size - 1] = "$last $word" else lines += word
        }
        return lines.map { class_5481(it) }
    }
}

/** OrderedText. */
class class_5481(val text: String)

/** DrawContext: keeps the text and the entity previews drawn, one line each; fills draw nothing. */
class class_332 {
    val drawn = mutableListOf<String>()

    fun method_25294(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {}
    fun method_25303(renderer: class_327, text: String, x: Int, y: Int, color: Int) {
        drawn += "\"$text\" at $x,$y colour %08X".format(color)
    }
    fun method_25300(renderer: class_327, text: String, centerX: Int, y: Int, color: Int) =
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color)
    fun method_35719(renderer: class_327, text: class_5481, centerX: Int, y: Int, color: Int) =
        method_25300(renderer, text.text, centerX, y, color)
}

/** InventoryScreen: its entity preview. */
object class_490 {
    fun method_2486(context: class_332, x1: Int, y1: Int, x2: Int, y2: Int, size: Int, f: Float, mouseX: Float, mouseY: Float, entity: class_1309) {
        context.drawn += "player preview size $size at $x1,$y1 to $x2,$y2"
    }
}

/** Screen. */
open class class_437(val title: class_2561) {
    var field_22789 = 0
    var field_22790 = 0
    val field_22793 = class_327()

    open fun method_25421() = true
    open fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {}
    open fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int) = false
    open fun method_25402(mouseX: Double, mouseY: Double, button: Int) = false
}

/** InputUtil and its Type. */
class class_3675 {
    enum class class_307 { field_1668 }
}

/** KeyBinding: presses of its key wait until method_1436 takes them. */
class class_304(val translationKey: String, type: class_3675.class_307, val code: Int, val category: String) {
    private var presses = 0

    fun press() { presses++ }
    fun method_1436(): Boolean {
        if (presses == 0) return false
        presses--
        return true
    }
}
