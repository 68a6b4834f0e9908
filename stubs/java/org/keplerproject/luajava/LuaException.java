/*
 * Stand-in for org.keplerproject.luajava (LuaJava), which no registry serves: the members that the rules
 * engine calls, handing on to party.iroiro.luajava's Lua 5.1.
 */
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
