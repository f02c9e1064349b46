package app.contest;

/** One finished Ludo match row (LudoResult.php), written by MatchListListener, shown by MatchResultAdapter. */
public final class MatchEntry {
    /**
     * Every field is kept as the raw string received; none is parsed or checked.
     */
    public String matchName, time, prizePool, entryFee, type, map, watch;
}
