/*
 * Plain holder for one history row's five strings, filled by HistoryListener.
 */
package app.contest;

public final class HistoryItem {
    public String state;
    public String number;
    public String amount;
    public String method;
    public String date;
}
