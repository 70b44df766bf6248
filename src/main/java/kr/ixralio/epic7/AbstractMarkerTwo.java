/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package kr.ixralio.epic7;

public abstract class AbstractMarkerTwo {
    public AbstractMarkerTwo() {}
}
