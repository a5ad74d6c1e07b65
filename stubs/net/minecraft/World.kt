/* Stand-in for Minecraft 1.21.1 (intermediary names): worlds, blocks and tags, collision shapes, particles and saved data, with only the members the mod calls. */
package net.minecraft

import com.google.gson.Gson
import java.io.File
import net.minecraft.server.MinecraftServer

/** BlockView. */
interface class_1922

/** World: field_9236 is set on the client's world. */
open class class_1937(val field_9236: Boolean) : class_1922

/** ServerWorld: the overworld of [server], with its saved data. */
class class_3218(val server: MinecraftServer, private val stateManager: class_26) : class_1937(false) {
    fun method_17983() = stateManager

    fun method_14199(particle: class_2400, x: Double, y: Double, z: Double, count: Int, dx: Double, dy: Double, dz: Double, speed: Double): Int {
        println("particles ${particle.id} x$count at $x $y $z")
        return count
    }
}

/** PlayerManager. */
class class_3324 {
    val players = mutableListOf<class_3222>()
    fun method_14571(): List<class_3222> = players
}

/** ServerPlayNetworkHandler. */
class class_3244(val field_14140: class_3222)

/** BlockPos. */
class class_2338(val x: Int, val y: Int, val z: Int)

/** TagKey. */
class class_6862(val id: String)

/** BlockTags. */
object class_3481 {
    val field_15503 = class_6862("leaves")
}

/** VoxelShape, either empty or a full block. */
class class_265(private val empty: Boolean) {
    override fun toString() = if (empty) "empty" else "full"
}

/** VoxelShapes. */
object class_259 {
    private val empty = class_265(true)
    private val full = class_265(false)
    fun method_1073() = empty
    fun method_1077() = full
}

/** ShapeContext. */
interface class_3726

/** EntityShapeContext. */
class class_3727(private val entity: class_1297?) : class_3726 {
    fun method_32480() = entity
}

/** AbstractBlock: every block collides as a full block. */
abstract class class_4970 {
    open fun method_9549(state: class_2680, world: class_1922, pos: class_2338, context: class_3726): class_265 = class_259.method_1077()
}

/** Block, with its id and tags. */
class class_2248(val id: String, vararg val tags: class_6862) : class_4970()

/** BlockState. */
class class_2680(private val block: class_2248) {
    fun method_26204() = block
    fun method_26164(tag: class_6862) = tag in block.tags
}

/** Blocks: the ones the mod names. */
object class_2246 {
    val all = mutableListOf<class_2248>()
    private fun block(id: String) = class_2248(id).also { all += it }

    val field_10340 = block("stone")
    val field_28888 = block("deepslate")
    val field_10212 = block("iron_ore")
    val field_29027 = block("deepslate_iron_ore")
    val field_10571 = block("gold_ore")
    val field_29026 = block("deepslate_gold_ore")
    val field_10442 = block("diamond_ore")
    val field_29029 = block("deepslate_diamond_ore")
    val field_10418 = block("coal_ore")
    val field_29219 = block("deepslate_coal_ore")
    val field_27120 = block("copper_ore")
    val field_29221 = block("deepslate_copper_ore")
}

/** SimpleParticleType. */
class class_2400(val id: String)

/** ParticleTypes. */
object class_2398 {
    val field_22248 = class_2400("crimson_spore")
}

/** RegistryWrapper and its WrapperLookup. */
interface class_7225 {
    interface class_7874
}

/** NbtCompound: string and compound entries by key. */
class class_2487(val entries: MutableMap<String, Any> = linkedMapOf()) {
    fun method_10582(key: String, value: String) { entries[key] = value }
    fun method_10566(key: String, value: class_2487) { entries[key] = value }
    fun method_10558(key: String) = entries[key] as? String ?: ""
    fun method_10562(key: String) = entries[key] as? class_2487 ?: class_2487()
    fun method_10541(): Set<String> = entries.keys

    fun toMap(): Map<String, Any> = entries.mapValues { (_, v) -> if (v is class_2487) v.toMap() else v }

    companion object {
        fun fromMap(map: Map<*, *>): class_2487 =
            class_2487(map.entries.associateTo(linkedMapOf()) { (k, v) -> k as String to if (v is Map<*, *>) fromMap(v) else v as Any })
    }
}

/** PersistentState: saved data that is written when dirty. */
abstract class class_18 {
    var dirty = false
    fun method_80() { dirty = true }
    abstract fun method_75(tag: class_2487, provider: class_7225.class_7874): class_2487

    /** PersistentState.Type: how a state is made new and read back. */
    class class_8645<T : class_18>(
        val constructor: () -> T,
        val deserializer: (class_2487, class_7225.class_7874) -> T,
        dataFixType: Any?
    )
}

/** PersistentStateManager: states by id, kept as JSON files in [directory]. */
class class_26(private val directory: File, private val provider: class_7225.class_7874) {
    private val states = mutableMapOf<String, class_18>()

    @Suppress("UNCHECKED_CAST")
    fun <T : class_18> method_17924(type: class_18.class_8645<T>, id: String): T = states.getOrPut(id) {
        val file = File(directory, "$id.json")
        if (file.exists()) type.deserializer(class_2487.fromMap(Gson().fromJson(file.readText(), Map::class.java)), provider)
        else type.constructor()
    } as T

    /** Writes each dirty state. */
    fun save() {
        for ((id, state) in states.filterValues { it.dirty }) {
            directory.mkdirs()
            File(directory, "$id.json").writeText(Gson().toJson(state.method_75(class_2487(), provider).toMap()))
            state.dirty = false
        }
    }
}
