// Stand-in for the charging SDK's answer holder handed to a UserStateProvider.
package com.charging.core;

public class StateResult {
    public boolean value;
}
