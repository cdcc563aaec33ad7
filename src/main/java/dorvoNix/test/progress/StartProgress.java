/*
 * Creates a Progress window on the Swing event thread, then feeds it steps 0 to 99 from the main
 * thread about 40 ms apart and disposes it.
 */
package dorvoNix.test.progress;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StartProgress {
    static Progress p;
  public static void main(String[] args) {
      try {
          // Blocks until p is assigned, so the loop below never reads it as null.
          EventQueue.invokeAndWait(new Runnable() {
              public void run() {
                  p = new Progress();
                  p.setVisible(100);
              }
          });
          for (int i = 0; i < 100; i++){
              try {
                  Thread.sleep(40);
              }  catch (InterruptedException ex) {
                  // An interrupted sleep is only logged, and that step still runs.
                  Logger.getLogger(StartProgress.class.getName()).log(Level.SEVERE, null, ex);
              }
              p.progress(i);
          }
          p.dispose();
      } catch (InterruptedException ex) {
          Logger.getLogger(StartProgress.class.getName()).log(Level.SEVERE, null, ex);
      } catch (InvocationTargetException ex) {
          Logger.getLogger(StartProgress.class.getName()).log(Level.SEVERE, null, ex);
      }
  }
}
