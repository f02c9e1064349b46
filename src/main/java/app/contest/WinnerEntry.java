/*
 * Mutable record for one leaderboard entry: the name, still encrypted, and the winning amount
 * text.
 */
package app.contest;

public final class WinnerEntry {
    public String name;
    public String winning;
}
