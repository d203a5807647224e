/*
 * Marker interface adding a type parameter to BaseType, with no members of its own.
 */
package unnamed

interface ValueType<T>: BaseType {

}
