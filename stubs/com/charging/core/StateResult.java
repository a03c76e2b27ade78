/* Stand-in for the charging/offer ad SDK (outside code that can't be had): the answer holder of its callbacks. */
package com.charging.core;

public class StateResult {
    public boolean value;
}
