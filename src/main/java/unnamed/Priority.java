/*
 * Four priority levels, declared in order from IMMEDIATE down to LOW.
 */
package unnamed;

public enum Priority {

    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
