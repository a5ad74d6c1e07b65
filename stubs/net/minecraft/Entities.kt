/* Stand-in for Minecraft 1.21.1 (intermediary names): entities, players, attributes, status effects, damage and text, with only the members the mod calls. */
package net.minecraft

import com.mojang.authlib.GameProfile
import java.util.UUID
import net.minecraft.server.MinecraftServer

/** Identifier. */
data class class_2960(val namespace: String, val path: String) {
    companion object {
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
    }
}

/** Text: a literal string. */
class class_2561(val string: String) {
    companion object {
        fun method_43470(text: String) = class_2561(text)
    }
}

/** ActionResult. */
enum class class_1269 { field_5811 }

/** Entity type, known by its name. */
class class_1299(private val name: String) {
    fun method_5897() = class_2561.method_43470(name)
}

/** Vec3d. */
class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double)

/** Entity: world, position, motion and identity. */
open class class_1297(private val type: class_1299, private val world: class_1937, private val uuid: UUID = UUID.randomUUID()) {
    var position = class_243(0.0, 64.0, 0.0)
    var velocity = class_243(0.0, 0.0, 0.0)
    var onGround = true

    fun method_37908() = world
    fun method_5682(): MinecraftServer? = (world as? class_3218)?.server
    fun method_5845() = uuid.toString()
    fun method_5864() = type
    fun method_23317() = position.field_1352
    fun method_23318() = position.field_1351
    fun method_23321() = position.field_1350
    fun method_24828() = onGround
    fun method_18798() = velocity
}

/** EntityAttribute, with the default base value every living entity starts from. */
class class_1320(val id: String, val fallback: Double)

/** EntityAttributes. */
object class_5134 {
    val field_23716 = class_1320("max_health", 20.0)
    val field_23719 = class_1320("movement_speed", 0.1)
    val field_23721 = class_1320("attack_damage", 1.0)
    val field_47760 = class_1320("scale", 1.0)
}

/** EntityAttributeModifier: field_6328 adds to the base, field_6330 adds that fraction of the base. */
class class_1322(val id: class_2960, val value: Double, val operation: class_1323) {
    enum class class_1323 { field_6328, field_6330 }
}

/** EntityAttributeInstance: a base value and modifiers kept by id. */
class class_1324(attribute: class_1320) {
    private var base = attribute.fallback
    private val modifiers = linkedMapOf<class_2960, class_1322>()

    fun method_6201() = base
    fun method_6192(value: Double) { base = value }
    fun method_26837(modifier: class_1322) {
        require(modifiers.putIfAbsent(modifier.id, modifier) == null) { "Modifier ${modifier.id} is already on this attribute" }
    }
    fun method_6200(id: class_2960) { modifiers.remove(id) }

    fun method_6194(): Double {
        fun sum(operation: class_1322.class_1323) = modifiers.values.filter { it.operation == operation }.sumOf { it.value }
        val added = base + sum(class_1322.class_1323.field_6328)
        return added + base * sum(class_1322.class_1323.field_6330)
    }
}

/** StatusEffect. */
class class_1291(val id: String)

/** StatusEffects. */
object class_1294 {
    val field_5917 = class_1291("haste")
    val field_5904 = class_1291("speed")
    val field_5925 = class_1291("night_vision")
    val field_5913 = class_1291("jump_boost")
    val field_5906 = class_1291("slow_falling")
}

/** StatusEffectInstance. */
class class_1293(val type: class_1291, val duration: Int, amplifier: Int, ambient: Boolean, visible: Boolean, showIcon: Boolean)

/** LivingEntity: health, attributes and active effects. */
open class class_1309(type: class_1299, world: class_1937, uuid: UUID = UUID.randomUUID()) : class_1297(type, world, uuid) {
    val attributes = listOf(class_5134.field_23716, class_5134.field_23719, class_5134.field_23721, class_5134.field_47760)
        .associateWith { class_1324(it) }
    val effects = linkedMapOf<class_1291, class_1293>()
    private var health = 20f

    fun method_5996(attribute: class_1320): class_1324? = attributes[attribute]
    fun method_6032() = health
    fun method_6063() = attributes.getValue(class_5134.field_23716).method_6194().toFloat()
    fun method_6033(value: Float) { health = value.coerceIn(0f, method_6063()) }
    fun method_6092(effect: class_1293): Boolean {
        effects[effect.type] = effect
        return true
    }
}

/** PlayerEntity; messages print to the console. */
open class class_1657(world: class_1937, val name: String) :
    class_1309(class_1299("Player"), world, UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())) {
    fun method_7334() = GameProfile(UUID.fromString(method_5845()), name)
    fun method_7353(message: class_2561, overlay: Boolean) =
        println(if (overlay) "[$name action bar] ${message.string}" else "[$name] ${message.string}")
}

/** ServerPlayerEntity. */
class class_3222(world: class_3218, name: String) : class_1657(world, name) {
    fun method_51469() = method_37908() as class_3218
    fun method_43496(message: class_2561) = method_7353(message, false)
}

/** PersistentProjectileEntity: an arrow with its owner and stored damage. */
class class_1665(world: class_1937, private val owner: class_1297?, private var damage: Double) : class_1297(class_1299("Arrow"), world) {
    fun method_24921() = owner
    fun method_7448() = damage
    fun method_7438(value: Double) { damage = value }
}

/** DamageSource: the direct source and the entity credited with the damage. */
class class_1282(private val source: class_1297?, private val attacker: class_1297?) {
    fun method_5526() = source
    fun method_5529() = attacker
}
