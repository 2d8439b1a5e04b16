// Stand-in (stubs/, see README) for the Bukkit API: objectives, one of which may show as the sidebar.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective objective = new Objective(displayName);
        objectives.add(objective);
        return objective;
    }

    /** Prints the sidebar's title, then its lines, highest score first. */
    public void printSidebar(String player) {
        for (Objective objective : objectives) {
            // Bukkit shows only the objective set there last; here every one prints.
            if (objective.slot != DisplaySlot.SIDEBAR) continue;
            Bukkit.server.print("[" + player + " sidebar] " + objective.displayName);
            objective.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(line -> Bukkit.server.print("  " + line.getKey()));
        }
    }
}
