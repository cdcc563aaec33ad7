/*
 * Drives two Swing demos by finding their option-pane dialogs and answering them programmatically.
 * optionPane polls every showing JDialog whose first content component is a JOptionPane, for about
 * ten seconds at most, and skips a pane given as already answered, because the same message can
 * reappear in a new dialog.
 */
package dorvoNix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.junit.Test;

public class DialogsTest {

    /** Waits for a showing option pane, other than the one answered before, with that message. */
    private static JOptionPane optionPane(Object message, JOptionPane answered) throws InterruptedException {
        // 100 tries with a 100 ms pause each bound the wait before the AssertionError.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // Identity, not equality, tells a new pane with a repeated message from the
                    // one just answered.
                    if (pane != answered && message.equals(pane.getMessage())) {
                        return pane;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog saying " + message);
    }

    @Test
    public void progressAsksAt50WhetherToReset() throws InterruptedException {
        InvokeAndWaitExample example = new InvokeAndWaitExample();
        JFrame f = new JFrame();
        f.add(example);
        f.pack();
        f.setVisible(true);
        JOptionPane pane = optionPane("Would you like to reset progress?", null);
        JProgressBar bar = (JProgressBar) example.getComponent(0);
        // The demo pauses at 49 while it waits for the answer, which is what this test calls
        // asking at 50.
        assertEquals(49, bar.getValue());
        pane.setValue(JOptionPane.YES_OPTION);
        Thread.sleep(300);
        // Yes restarts the count, so within 300 ms it is still below 20.
        assertTrue(bar.getValue() < 20);
        f.dispose();
    }

    @Test
    public void anEntryThatIsNotANumberIsRefusedAndCancelEnds() throws InterruptedException {
        // main runs on its own daemon thread because its dialogs block it; any uncaught exception
        // is recorded and checked after the join.
        Thread t = new Thread(() -> ValidateJOptionPane.main(null));
        Throwable[] thrown = new Throwable[1];
        t.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        t.setDaemon(true);
        t.start();
        JOptionPane input = optionPane("Enter String: ", null);
        input.setInputValue("abc");
        input.setValue(JOptionPane.OK_OPTION);
        JOptionPane message = optionPane("Please enter only number", null);
        message.setValue(JOptionPane.OK_OPTION);
        // Answers in sequence: "abc" brings the number warning, then the prompt again; "123" is
        // taken and the prompt returns; Cancel ends main.
        JOptionPane again = optionPane("Enter String: ", input);
        again.setInputValue("123");
        again.setValue(JOptionPane.OK_OPTION);
        optionPane("Enter String: ", again).setValue(JOptionPane.CANCEL_OPTION);
        t.join(5000);
        assertFalse(t.isAlive());
        assertNull(thrown[0]);
    }
}
