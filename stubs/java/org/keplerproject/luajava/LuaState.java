/*
 * Stand-in for org.keplerproject.luajava (LuaJava), which no registry serves: the members that the rules
 * engine calls, handing on to party.iroiro.luajava's Lua 5.1. Each call is the Lua C API call of the same
 * name, so stack effects and return codes are those of Lua 5.1.
 */
package org.keplerproject.luajava;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import party.iroiro.luajava.lua51.Lua51;
import party.iroiro.luajava.lua51.Lua51Natives;

public class LuaState {
    public static final int LUA_REGISTRYINDEX = -10000;
    public static final int LUA_TNONE = -1;
    public static final int LUA_TNIL = 0;
    public static final int LUA_TBOOLEAN = 1;
    public static final int LUA_TLIGHTUSERDATA = 2;
    public static final int LUA_TNUMBER = 3;
    public static final int LUA_TSTRING = 4;
    public static final int LUA_TTABLE = 5;
    public static final int LUA_TFUNCTION = 6;
    public static final int LUA_TUSERDATA = 7;
    public static final int LUA_TTHREAD = 8;
    public static final int LUA_GCCOLLECT = 2;

    private final Lua51 lua;
    private final Lua51Natives C;
    private final long L;
    private boolean closed;
    /** Registry references of collected LuaObjects, freed on the Lua thread at the next gc(). */
    private final Queue<Integer> released = new ConcurrentLinkedQueue<>();

    LuaState() {
        lua = new Lua51();
        C = (Lua51Natives) lua.getLuaNatives();
        L = lua.getPointer();
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            lua.close();
        }
    }

    public void openLibs() {
        C.luaL_openlibs(L);
    }

    public int LloadBuffer(byte[] buff, String name) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(buff.length);
        buffer.put(buff).flip();
        return C.luaJ_loadbuffer(L, buffer, buff.length, name);
    }

    public int LdoString(String str) {
        return C.luaL_dostring(L, str);
    }

    public int pcall(int nArgs, int nResults, int errFunc) {
        return C.lua_pcall(L, nArgs, nResults, errFunc);
    }

    public int gc(int what, int data) {
        // References freed by finalized LuaObjects go back to the registry only here, on a gc()
        // call, whereas LuaJava's LuaObject unrefs itself in its finalizer.
        for (Integer ref; (ref = released.poll()) != null; ) {
            C.luaL_unref(L, LUA_REGISTRYINDEX, ref);
        }
        return C.lua_gc(L, what, data);
    }

    public int getTop() {
        return C.lua_gettop(L);
    }

    public void pop(int n) {
        C.lua_settop(L, -n - 1);
    }

    public int type(int idx) {
        return C.lua_type(L, idx);
    }

    String typeName(int idx) {
        return C.luaL_typename(L, idx);
    }

    public String toString(int idx) {
        return C.lua_tostring(L, idx);
    }

    double toNumber(int idx) {
        return C.lua_tonumber(L, idx);
    }

    boolean toBoolean(int idx) {
        return C.lua_toboolean(L, idx) != 0;
    }

    public int objLen(int idx) {
        return (int) C.lua_objlen(L, idx);
    }

    public int next(int idx) {
        return C.lua_next(L, idx);
    }

    public LuaObject getLuaObject(int idx) {
        return new LuaObject(this, idx);
    }

    public void pushString(String s) {
        if (s == null) {
            C.lua_pushnil(L);
        } else {
            C.luaJ_pushstring(L, s);
        }
    }

    public void pushNil() {
        C.lua_pushnil(L);
    }

    public void pushNumber(double n) {
        C.lua_pushnumber(L, n);
    }

    public void pushBoolean(boolean b) {
        C.lua_pushboolean(L, b ? 1 : 0);
    }

    public void pushValue(int idx) {
        C.lua_pushvalue(L, idx);
    }

    public void pushJavaFunction(JavaFunction f) throws LuaException {
        lua.push(f);
    }

    public void getGlobal(String name) {
        C.luaJ_getglobal(L, name);
    }

    public void setGlobal(String name) {
        C.lua_setglobal(L, name);
    }

    public void getField(int idx, String k) {
        C.luaJ_getfield(L, idx, k);
    }

    public void setField(int idx, String k) {
        C.lua_setfield(L, idx, k);
    }

    public void newTable() {
        C.lua_newtable(L);
    }

    public void setTable(int idx) {
        C.lua_settable(L, idx);
    }

    public void rawSetI(int idx, int n) {
        C.lua_rawseti(L, idx, n);
    }

    int ref() {
        return C.luaL_ref(L, LUA_REGISTRYINDEX);
    }

    void refGet(int ref) {
        C.lua_rawgeti(L, LUA_REGISTRYINDEX, ref);
    }

    void release(int ref) {
        released.add(ref);
    }
}
