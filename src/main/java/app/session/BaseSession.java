package app.session;

/** The code and message of a session's last request: 0 and empty when it was granted. */
public class BaseSession {
    public volatile String errMsg;
    public volatile int errCode;
}
