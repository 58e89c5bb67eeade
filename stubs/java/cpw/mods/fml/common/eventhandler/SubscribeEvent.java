// Stand-in for the loader's class of this name: marks the methods that an event bus calls.
package cpw.mods.fml.common.eventhandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
