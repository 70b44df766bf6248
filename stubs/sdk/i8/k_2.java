// Stand-in for Play Games v2's recall access (served by no registry): a() is the recall session id.
package i8;

public final class k_2 {
    private final String sessionId;

    public k_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String a() {
        return sessionId;
    }
}
