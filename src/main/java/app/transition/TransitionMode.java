/*
 * Lists the five modes a transition can take; the enum holds no behaviour.
 */
package app.transition;

public enum TransitionMode {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
