/*
 * Static registry from names to object instances: register stores an instance under a name, and
 * get looks it up and casts it to the requested class.
 */
package com.galritro.apac.common.base;

import java.util.HashMap;
import java.util.Map;

public class ServiceContainer {

    private static Map<String, Object> maps = new HashMap<>();

    public static <T> T get(String name, Class<T> clz) throws ClassNotFoundException {
        Object instance = null;

        // A missing name throws ClassNotFoundException rather than returning null, and a stored
        // object of another type makes clz.cast throw ClassCastException.
        if (maps.containsKey(name))
            instance = maps.get(name);
        else
            throw new ClassNotFoundException("singletion:" + name);

        return clz.cast(instance);
    }

    public static <T> T get(Class<T> clz) throws ClassNotFoundException {
        return get(clz.getName(), clz);
    }

    public static void register(String name, Object instance) {
        // Calling toString makes a null instance fail with NullPointerException before the map is
        // touched.
        instance.toString();
        // The first registration under a name wins; later ones are ignored, not replaced.
        if (!maps.containsKey(name)) {
            maps.put(name, instance);
        }
    }

    public static void register(Class<?> clz, Object instance) {
        register(clz.getName(), instance);
    }

    public static void register(Object instance) {

        // With the default Object.toString, such as com.x.Foo@1a2b, splitting on @ leaves
        // com.x.Foo, the same key that register(Class) and get(Class) use.
        register(instance.toString().split("@")[0], instance);
    }
}
