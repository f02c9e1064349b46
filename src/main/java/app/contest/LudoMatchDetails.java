package app.contest;

/** One upcoming Ludo match row (LudoMatch.php), written by LodoMatchesListener, shown by MatchAdapter. */
public final class LudoMatchDetails {
    /**
     * Every field is kept as the raw string received; none is parsed or checked.
     */
    public String matchName, time, prizePool, entryFee, type, map, playerNeed, playerJoin, romId;
}
