/*
 * Stand-in for org.keplerproject.luajava (LuaJava), which no registry serves: the members that the rules
 * engine calls, handing on to party.iroiro.luajava's Lua 5.1.
 */
package org.keplerproject.luajava;

import party.iroiro.luajava.JFunction;
import party.iroiro.luajava.Lua;

/** A Java function callable from Lua: execute() reads its arguments from L's stack and returns the count of results it pushed. */
public abstract class JavaFunction implements JFunction {
    protected LuaState L;

    public JavaFunction(LuaState L) {
        this.L = L;
    }

    public abstract int execute() throws LuaException;

    @Override
    public int __call(Lua lua) {
        try {
            return execute();
        } catch (LuaException e) {
            return lua.error(e);
        }
    }
}
