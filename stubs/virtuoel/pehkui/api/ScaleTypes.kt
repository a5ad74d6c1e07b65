/* Stand-in for Pehkui's API: the base scale type, with scale data kept per entity. */
package virtuoel.pehkui.api

import java.util.WeakHashMap
import net.minecraft.class_1297

class ScaleData {
    var scale = 1f
}

class ScaleType {
    private val data = WeakHashMap<class_1297, ScaleData>()
    fun getScaleData(entity: class_1297): ScaleData = data.getOrPut(entity) { ScaleData() }
}

object ScaleTypes {
    val BASE = ScaleType()
}
