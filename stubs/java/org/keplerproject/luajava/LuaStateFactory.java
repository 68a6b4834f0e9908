/*
 * Stand-in for org.keplerproject.luajava (LuaJava), which no registry serves: the members that the rules
 * engine calls, handing on to party.iroiro.luajava's Lua 5.1.
 */
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
