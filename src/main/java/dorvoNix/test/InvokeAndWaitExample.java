/*
 * Swing demo in which a background thread animates a progress bar from 0 to 100 every 40 ms,
 * handing each value to the event thread with invokeLater, and at the halfway point blocks itself
 * with invokeAndWait while a yes/no dialog asks whether to reset.
 */
package dorvoNix.test;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class InvokeAndWaitExample extends JPanel {
  private Thread progressThread;

  private JProgressBar progressBar;
  private boolean keepRunning = true;

  public InvokeAndWaitExample() {
    progressThread = new ProgressThread();
    progressBar = new JProgressBar();
    progressBar.setMaximum(100);
    add(progressBar);
    System.out.println(keepRunning);
    progressThread.start();
  }

  private class ProgressThread extends Thread {
    public void run() {
      int count = 0;
      while (keepRunning) {
        try {
          Thread.sleep(40);
        } catch (InterruptedException ie) {
        }
        // Copied to a final local because the anonymous Runnable runs later on the event thread
        // and can capture only final values.
        final int cval = count;
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            progressBar.setValue(cval);
          }
        });
        if (++count == 101) {
          count = 0;
          continue;
        } else if (count == 50) {
          // A one-element array carries the dialog's answer out of the Runnable. Since the value
          // is posted before the increment, the bar shows 49 while the dialog waits; Yes restarts
          // the next pass at 0.
          final int[] returnValue = new int[1];
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                returnValue[0] = JOptionPane.showConfirmDialog(
                    progressBar, "Would you like to reset progress?",
                    "Prompt", JOptionPane.YES_NO_OPTION);
              }
            });
            if (returnValue[0] == JOptionPane.YES_OPTION) {
              count = 0;
            }
          } catch (InterruptedException ie) {
            ie.printStackTrace();
          } catch (InvocationTargetException ite) {
            ite.printStackTrace();
          }
        }
      }
    }
  }

  public static void main(String args[]) {
    JFrame f = new JFrame();
    // Closing the frame ends the program, progress thread included.
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.add(new InvokeAndWaitExample());
    f.pack();
    f.setVisible(true);
  }
  
  
}
