// Stand-in (stubs/, see README) for the Bukkit API: one line of an objective.
package org.bukkit.scoreboard;

public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public void setScore(int score) {
        objective.scores.put(entry, score);
    }
}
