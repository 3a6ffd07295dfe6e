package util;

public class IdNames {
    /** The resource name of the n-th view of a numbered group, e.g. ("winnerchip", 2) -> "winnerchip2". */
    public static String concat(String prefix, int n) {
        return prefix + n;
    }
}
