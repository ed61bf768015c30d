package com.linklib.listeners;

/** Hears the session's answers; a listener overrides the ones it needs. */
public abstract class OnSimpleActListener {
    /** A sign-in or registration was granted or refused, with the server's message. */
    public void onAct(boolean result, String msg) {
    }

    /** A recharge was granted or refused. */
    public void onPay(boolean result, String msg) {
    }

    /** A sign-in was granted: its token may be used. */
    public void onToken() {
    }

    /** A relogin was refused or failed. */
    public void onFailed() {
    }
}
