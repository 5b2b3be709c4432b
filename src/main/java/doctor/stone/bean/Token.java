/*
 * greenDAO entity with a nullable Long key plus the token string; a null id lets insert assign the
 * key.
 */
package doctor.stone.bean;

/**
 * Stored login token (greenDAO table TOKEN); one row is kept for auto login.
 */
public class Token {

    private Long id;
    private String token;

    public Token() {
    }

    /**
     * The full constructor sets the key and the token together, which suits rebuilding a stored
     * row.
     */
    public Token(Long id, String token) {
        this.id = id;
        this.token = token;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
