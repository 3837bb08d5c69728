package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cocos2d-x's Cocos2dxLuaJavaBridge. There is no Lua VM here: each call to a Lua
 * function is kept, with its handle and string, so a run can show what the game would receive.
 */
public class Cocos2dxLuaJavaBridge {

    /** One call to a Lua function. */
    public static final class LuaCall {
        public final int luaFunctionId;
        public final String value;

        LuaCall(int luaFunctionId, String value) {
            this.luaFunctionId = luaFunctionId;
            this.value = value;
        }

        @Override
        public String toString() {
            return "(" + luaFunctionId + "," + value + ")";
        }
    }

    private static final List<LuaCall> calls = new ArrayList<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        synchronized (calls) {
            calls.add(new LuaCall(luaFunctionId, value));
        }
        return 0;
    }

    /** Every call so far, oldest first (a copy). */
    public static List<LuaCall> getCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }
}
