// Stand-in for the charging SDK's user-state callback. The app subclasses it; the stand-in
// ChargingManager never calls it.
package com.charging.core;

public class UserStateProvider {
}
