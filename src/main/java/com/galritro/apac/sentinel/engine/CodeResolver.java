/*
 * Loads Lua source bytes by module name. resolve() turns a dotted name into a path and tries the
 * class loader's resources first. If that finds nothing or an empty file, it falls back to the APK
 * assets, logging each step through print(). Any failure, including a missing asset, is logged and
 * rethrown unchecked.
 */
package com.galritro.apac.sentinel.engine;

import android.content.Context;

import au.net.welnorix.sentinel.engine.LuaResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import timber.log.Timber;

public class CodeResolver implements LuaResolver {

    private static final String TAG = "CodeResolver";
    private final Context context;

    public CodeResolver(Context context) {
        super();
        this.context = context;
    }

    @Override
    public byte[] resolve(String source) {
        try {
            // Dots become slashes and the extension is appended, so "rules.core" becomes
            // "rules/core.lua"; the regex escape makes the dot literal.
            source = source.replaceAll("\\.", "/") + ".lua";
            print("Resolving lua source " + source + " via stream resource");
            InputStream si = getClass().getClassLoader().getResourceAsStream(source);

            byte[] bytes = null;
            if (si != null) {
                bytes = readAll(si);
            }

            // Fall back to the APK assets when the class loader has nothing
            if (bytes == null || bytes.length == 0) {
                print("Resolving lua source " + source + " via Android asset manager");
                // If the asset is also absent, open() throws and the catch below wraps the
                // exception. An empty asset comes back as a zero-length array.
                bytes = readAll(context.getAssets().open(source));
            }

            print("returning " + (bytes != null ? bytes.length : 0) + " bytes for source name " + source);
            return bytes;
        } catch (Exception e) {
            print("Resolving lua source " + source + " failed with exception: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void print(String msg) {
        Timber.i("LUA: " + msg);
    }

    private static byte[] readAll(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(4096);
        byte[] buf = new byte[4096];
        int r;
        try {
            while (-1 != (r = inputStream.read(buf))) {
                outputStream.write(buf, 0, r);
            }
        } finally {
            inputStream.close();
        }
        return outputStream.toByteArray();
    }
}
