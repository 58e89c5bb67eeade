// Stand-in for the loader's class of this name: calls each registered @SubscribeEvent method
// whose parameter takes the posted event.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private final List<Object> listeners = new ArrayList<Object>();
	private final List<Method> methods = new ArrayList<Method>();

	public void register(Object listener) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(SubscribeEvent.class)) {
				listeners.add(listener);
				methods.add(method);
			}
		}
	}

	public void post(Object event) throws ReflectiveOperationException {
		for (int i = 0; i < methods.size(); i++) {
			if (methods.get(i).getParameterTypes()[0].isInstance(event)) {
				methods.get(i).invoke(listeners.get(i), event);
			}
		}
	}
}
