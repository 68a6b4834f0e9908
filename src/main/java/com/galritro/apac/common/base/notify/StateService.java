/*
 * Keyed registry of state objects: find returns the instance stored under a key, or creates one
 * through the class's zero-argument constructor on first request and stores it, so later finds
 * share it.
 */
package com.galritro.apac.common.base.notify;

import com.galritro.apac.common.base.Reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class StateService {
    /**
     * One map serves all state types, so a key already holding a BoolState makes IntState.find
     * fail on its cast.
     */
    private static Map<String, BaseState<?>> container = new HashMap<>();

    public static <T> T find(String key, Class clz) {
        Object instanceObject = null;

        if (container.containsKey(key))
            instanceObject = container.get(key);
        else {
            // Without a zero-argument constructor, cons is null, and find returns null and stores
            // nothing.
            Constructor<?> cons = Reflection.getSpecificConstructor(clz, 0);
            if (cons != null) {
                try {
                    instanceObject = cons.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                T instance = (T) clz.cast(instanceObject);

                BaseState tmpState = (BaseState)instanceObject;
                container.put(key, tmpState);

                return instance;
            }
        }

        return (T) instanceObject;
    }


}
