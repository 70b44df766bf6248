/*
 * Stand-in for the engine's Lua side, which receives the app's replies through the native
 * callLuaFromJNI(name, json) of SuperStove and the Super* bridges (the engine is not rebuilt
 * here). The shadows of those natives hand every reply to record(): it is kept in order, and the
 * console prints it as it comes.
 */
package org.cocos2dx.shadows;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

public final class LuaReplies {
    /** One reply as Lua received it: the Lua function and its JSON. */
    public static final class Reply {
        public final String name;
        public final String json;

        Reply(String name, String json) {
            this.name = name;
            this.json = json;
        }

        @Override
        public String toString() {
            return name + " " + json;
        }
    }

    public static final List<Reply> replies = new CopyOnWriteArrayList<>();
    /** Told of each reply as it arrives, on the thread that sent it (the GL thread). */
    public static volatile Consumer<Reply> listener;

    private LuaReplies() {
    }

    static void record(String name, String json) {
        Reply reply = new Reply(name, json);
        replies.add(reply);
        Consumer<Reply> l = listener;
        if (l != null) l.accept(reply);
    }

    /** The latest reply to this Lua function, or null. */
    public static Reply last(String name) {
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (replies.get(i).name.equals(name)) return replies.get(i);
        }
        return null;
    }

    /**
     * Waits, letting the main looper run, until a reply to this Lua function arrives after the
     * ones already recorded, and returns it.
     */
    public static Reply await(String name, long seconds) {
        return await(name, seconds, replies.size());
    }

    /** As above, counting the replies from index [seen] on (a reply may come before the wait). */
    public static Reply await(String name, long seconds, int seen) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (true) {
            for (int i = seen; i < replies.size(); i++) {
                if (replies.get(i).name.equals(name)) return replies.get(i);
            }
            if (System.nanoTime() > end) throw new AssertionError("no reply " + name + " within " + seconds + " s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void clear() {
        replies.clear();
    }
}
