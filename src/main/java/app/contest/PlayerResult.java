/*
 * Mutable record for one player's result row: id, name and amount text.
 */
package app.contest;

public final class PlayerResult {
    public String amount;
    public String id;
    public String name;
}
