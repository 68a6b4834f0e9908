/*
 * Stand-in for org.keplerproject.luajava (LuaJava), which no registry serves: the members that the rules
 * engine calls, handing on to party.iroiro.luajava's Lua 5.1.
 */
package org.keplerproject.luajava;

/** A Lua value kept in the registry, so that it outlives its place on the stack. */
public class LuaObject {
    private final LuaState L;
    private final int ref;

    LuaObject(LuaState L, int index) {
        this.L = L;
        L.pushValue(index);
        this.ref = L.ref();
    }

    public void push() {
        L.refGet(ref);
    }

    public int type() {
        push();
        int t = L.type(-1);
        L.pop(1);
        return t;
    }

    public boolean isNil() {
        return type() == LuaState.LUA_TNIL;
    }

    public boolean isString() {
        int t = type();
        return t == LuaState.LUA_TSTRING || t == LuaState.LUA_TNUMBER;
    }

    public boolean isNumber() {
        return type() == LuaState.LUA_TNUMBER;
    }

    public boolean isFunction() {
        return type() == LuaState.LUA_TFUNCTION;
    }

    public boolean isTable() {
        return type() == LuaState.LUA_TTABLE;
    }

    public String getString() {
        push();
        String s = L.toString(-1);
        L.pop(1);
        return s;
    }

    public double getNumber() {
        push();
        double d = L.toNumber(-1);
        L.pop(1);
        return d;
    }

    public boolean getBoolean() {
        push();
        boolean b = L.toBoolean(-1);
        L.pop(1);
        return b;
    }

    /** The field of this table (or of a value with an index metamethod). */
    public LuaObject getField(String field) throws LuaException {
        int t = type();
        if (t != LuaState.LUA_TTABLE && t != LuaState.LUA_TUSERDATA) {
            throw new LuaException("Object is not a table: cannot get field '" + field + "'");
        }
        push();
        L.getField(-1, field);
        LuaObject obj = L.getLuaObject(-1);
        L.pop(2);
        return obj;
    }

    @Override
    public String toString() {
        switch (type()) {
            case LuaState.LUA_TNIL:
                return "nil";
            case LuaState.LUA_TBOOLEAN:
                return String.valueOf(getBoolean());
            case LuaState.LUA_TNUMBER:
            case LuaState.LUA_TSTRING:
                return getString();
            default:
                push();
                String s = L.typeName(-1);
                L.pop(1);
                return s;
        }
    }

    @Override
    protected void finalize() {
        L.release(ref);
    }
}
