package au.net.welnorix.sentinel.engine;

/**
 * Callbacks for resolving Lua scripts by path and for printing output.
 */
public interface LuaResolver {
    public void print(String str);
    /**
     * Returns the bytes of the script at the given path.
     */
    public byte[] resolve(String path);
}
