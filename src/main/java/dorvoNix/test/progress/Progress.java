package dorvoNix.test.progress;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * Frame holding a progress bar that its caller advances through progress.
 */
public class Progress extends JFrame {

    private JProgressBar progressBar;

    public Progress() {
        progressBar = new JProgressBar();
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        add(progressBar);
    }

    /**
     * Shows the frame with a bar that runs from 0 to max.
     */
    public void setVisible(int max) {
        progressBar.setMaximum(max);
        pack();
        setVisible(true);
    }

    public void progress(int value) {
        progressBar.setValue(value);
    }
}
