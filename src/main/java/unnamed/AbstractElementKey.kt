package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * Key for a derived element subtype. It matches itself and the topmost base key, and casts
 * elements to the subtype through [safeCast].
 */
internal abstract class AbstractElementKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (Element) -> E,
) : Key<E> {

    /**
     * Collapsed to the topmost base key, so every key derived in a chain matches that same base.
     */
    private val baseKey: Key<*> =
        if (baseKey is AbstractElementKey<*, *>) baseKey.baseKey else baseKey

    fun matches(key: Key<*>): Boolean {
        return key === this || baseKey === key
    }

    fun cast(element: Element): E {
        return safeCast.invoke(element)
    }
}
