/* Stand-in for the charging/offer ad SDK (outside code that can't be had): the host's user-state callback. */
package com.charging.core;

public interface UserStateCallback {
    void isPrimeUser(StateResult result);

    void setStateFlag(StateResult result);
}
