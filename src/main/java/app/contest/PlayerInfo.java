/*
 * Plain mutable holder for six player string fields, with no behavior.
 */
package app.contest;

public final class PlayerInfo {
    public String fullName;
    public String email;
    public String wallet;
    public String matchWin;
    public String deposit;
    public String matchJoin;
}
