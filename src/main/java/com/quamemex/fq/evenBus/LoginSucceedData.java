package com.quamemex.fq.evenBus;

/**
 * Login event; msgCode 15 reloads the learning records.
 */
public class LoginSucceedData {
    public int msgCode;

    public LoginSucceedData(int msgCode) {
        this.msgCode = msgCode;
    }
}
