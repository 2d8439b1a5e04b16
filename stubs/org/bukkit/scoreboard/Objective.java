// Stand-in (stubs/, see README) for the Bukkit API: a titled set of scored lines.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    final String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();
    DisplaySlot slot;

    Objective(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }
}
