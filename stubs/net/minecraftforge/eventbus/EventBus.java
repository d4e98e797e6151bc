// Stand-in for Forge's event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    /** Registers an object whose public {@link SubscribeEvent} methods receive posted events. */
    public void register(Object listener) {
        listeners.add(listener);
    }

    /** Calls each subscribed method whose one parameter type fits the event. */
    public void post(Object event) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)
                        && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Listener failed: " + method, e);
                    }
                }
            }
        }
    }
}
