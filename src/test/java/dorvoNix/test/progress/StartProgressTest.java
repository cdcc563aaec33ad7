/*
 * Runs StartProgress.main and, once it returns, expects its bar stopped at 99 of a maximum of 100
 * and its window already disposed.
 */
package dorvoNix.test.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JProgressBar;

import org.junit.Test;

public class StartProgressTest {

    @Test
    public void progressRunsToTheEndAndCloses() {
        StartProgress.main(new String[0]);
        JProgressBar bar = (JProgressBar) StartProgress.p.getContentPane().getComponent(0);
        assertEquals(100, bar.getMaximum());
        assertEquals(99, bar.getValue());
        assertFalse(StartProgress.p.isDisplayable());
    }
}
