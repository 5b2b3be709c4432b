/*
 * Wraps the list of users that a search response returns under rows.
 */
package doctor.stone.bean;

import java.util.List;

/**
 * Rows of a user search.
 */
public class UserResult {

    private List<User> rows;

    public List<User> getRows() {
        return rows;
    }
}
