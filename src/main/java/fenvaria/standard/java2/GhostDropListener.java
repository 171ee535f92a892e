/*
 * Callback contract whose implementers receive each GhostDropEvent passed to ghostDropped.
 */
package fenvaria.standard.java2;

public interface GhostDropListener {
    public void ghostDropped(final GhostDropEvent e);
}
