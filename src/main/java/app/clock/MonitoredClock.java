/*
 * Same single-method time source as Clock, but now() carries the TimedMethod annotation.
 */
package app.clock;

import javax.annotation.concurrent.ThreadSafe;

import app.annotation.TimedMethod;

@ThreadSafe
public interface MonitoredClock {
  @TimedMethod long now();
}
