/*
 * Thread-safe time source that exposes the current time as a long.
 */
package app.clock;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface Clock {
  long now();
}
