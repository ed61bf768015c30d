package com.linklib.data;

/**
 * The signed-in user, and the state the login page shows: -9 no session yet, -1 sign-in refused
 * (asks user name and password), -3 expired (asks a recharge code and password), -4 registration
 * failed (retry), -5 registers by itself, -7 the registered user exists, 0 signed in.
 */
public class UsrInfo {
    private static final UsrInfo INS = new UsrInfo();

    private volatile int state = -9;
    private volatile String errTipsHead = "";
    private volatile String usrID = "";
    private volatile String expire = "";
    private volatile String token = "";
    private volatile long expireTime;

    public static UsrInfo Ins() {
        return INS;
    }

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getErrTipsHead() { return errTipsHead; }
    public void setErrTipsHead(String errTipsHead) { this.errTipsHead = errTipsHead; }
    public String getUsrID() { return usrID; }
    /** The expiry date as the licence server shows it, "" when none. */
    public String getExpire() { return expire; }

    /** Records a granted sign-in; expireTime is when the token ends (epoch ms). */
    public void setAccount(String usrID, String expire, String token, long expireTime) {
        this.usrID = usrID;
        this.expire = expire;
        this.token = token;
        this.expireTime = expireTime;
        state = 0;
    }

    /** True with no token, or once its time has passed. */
    public boolean tokenExpired() {
        return token.isEmpty() || System.currentTimeMillis() >= expireTime;
    }
}
