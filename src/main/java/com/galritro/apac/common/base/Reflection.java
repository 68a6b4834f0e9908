/*
 * Reflection helpers: one prints the interfaces a class declares directly, the other finds a
 * constructor by parameter count, as StateService does to build state objects.
 */
package com.galritro.apac.common.base;

import java.lang.reflect.Constructor;

public class Reflection {

    public static void getAllInterfaces(Class<?> clz) {
        Class<?>[] interfaces = clz.getInterfaces();
        Class<?> baseClass = clz.getSuperclass();

        for (Class<?> subType : interfaces) {
            if (subType.isInterface()) {
                System.out.println("subType: " + subType.getCanonicalName());
            }
        }
    }

    /**
     * Public constructors are searched first, and declared ones, including private, only if none
     * matches; that match is made accessible. The first match in array order wins, and null means
     * no constructor has paramCount parameters.
     */
    public static Constructor<?> getSpecificConstructor(Class<?> clz, int paramCount) {
        Constructor<?>[] cons = clz.getConstructors();

        for (Constructor<?> conEnum : cons) {
            if (conEnum.getParameterTypes().length == paramCount)
                return conEnum;
        }

        // fall back to non-public constructors
        cons = clz.getDeclaredConstructors();

        for (Constructor<?> conEnum : cons) {
            if (conEnum.getParameterTypes().length == paramCount) {
                conEnum.setAccessible(true);
                return conEnum;
            }
        }

        return null;
    }

}
