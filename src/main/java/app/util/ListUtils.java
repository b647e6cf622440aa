/*
 * Null-safe emptiness check: true for null or a list of size 0.
 */
package app.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }
}
