/*
 * Checks the clap detectors against raw amplitude readings: where the single detector's cut-off
 * lies, and that the composite hands each reading to every listener while returning only its
 * wrapped detector's answer.
 */
package app.clap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.clap.detector.SingleClapDetector;
import app.clap.listener.ClapDetector;
import app.clap.listener.CompositeClapDetector;
import com.seltatra.alarm.NullClapDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClapDetectorTest {

    @Test
    public void singleClapDetectorHearsFromItsThresholdUp() {
        SingleClapDetector detector = new SingleClapDetector();
        // 18000 is the lowest reading that counts as a clap, so the threshold is inclusive and one
        // below it is not a clap.
        assertTrue(detector.isClap(18000));
        assertFalse(detector.isClap(17999));
    }

    @Test
    public void compositeShowsEveryListenerButOnlyTheWrappedDetectorDecides() {
        final List<Integer> heard = new ArrayList<>();
        // List.add returns true, so this listener records each amplitude and also votes for a
        // clap.
        ClapDetector saysClap = amplitude -> heard.add(amplitude);
        // Two listeners vote yes, yet the wrapped null detector makes the result false.
        assertFalse(new CompositeClapDetector(new NullClapDetector(), Arrays.asList(saysClap, saysClap)).isClap(30000));
        assertEquals(Arrays.asList(30000, 30000), heard);
        // A listener that says no cannot veto the wrapped detector's yes.
        assertTrue(new CompositeClapDetector(new SingleClapDetector(), Collections.singletonList(new NullClapDetector())).isClap(30000));
    }

    @Test(expected = ClassCastException.class)
    public void compositeRejectsAListenerThatIsNoDetector() {
        // A listener that is not a ClapDetector is expected to end in a ClassCastException.
        new CompositeClapDetector(new SingleClapDetector(), Collections.singletonList("listener")).isClap(0);
    }
}
