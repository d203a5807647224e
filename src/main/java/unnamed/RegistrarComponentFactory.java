/*
 * A Firebase component factory built around one object. Each create call passes that same object,
 * with the container, to Component.m and then returns it.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class RegistrarComponentFactory implements ComponentFactory {

    public final Object instance;

    public RegistrarComponentFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Object instance = this.instance;
        Component.m(instance, componentContainer);
        return instance;
    }
}
