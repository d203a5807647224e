package unnamed;

/**
 * One abstract method, so a lambda or method reference can implement it.
 */
public interface EventListener {
    void onEvent(EventSource source, ValueStore.ValueKind kind, boolean flag, EventContext context);
}
