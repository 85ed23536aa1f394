/*
 * Forwards each amplitude to every listener, ignoring their results, and answers with the wrapped
 * detector's verdict alone.
 */
package app.clap.listener;

import java.util.List;

public class CompositeClapDetector implements ClapDetector {

    // composition means 2 objects - detector and list of listeners
    private ClapDetector detector;
    private List listeners;

    public CompositeClapDetector(ClapDetector detector, List listeners) {
        this.detector = detector;
        this.listeners = listeners;
    }
    @Override
    public boolean isClap(int amplitude) {
        // Elements are cast at call time, so an entry that is not a ClapDetector throws
        // ClassCastException.
        for (Object listener : this.listeners) {
            ((ClapDetector)listener).isClap(amplitude);
        }
       return this.detector.isClap(amplitude);
    }
}
