// Stand-in for the game's key binding (class_304); the game can't be had here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's key bindings. */
    public static final List<class_304> all = new ArrayList<>();

    public final String name;
    public final String category;
    final int code;
    int presses;

    public class_304(String name, int code, String category) {
        this(name, class_3675.class_307.field_1668, code, category);
    }

    public class_304(String name, class_3675.class_307 type, int code, String category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    /** True once for each press counted since; uses it up. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
