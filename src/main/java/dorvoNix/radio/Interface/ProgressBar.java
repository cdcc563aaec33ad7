package dorvoNix.radio.Interface;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Frame holding a progress bar. A background thread reads progressValue every 40 ms and, through
 * the event thread, shows it and hides and disposes the frame once the value equals the maximum
 * exactly; a value that skips past it keeps the loop running.
 */
public class ProgressBar extends JPanel implements Runnable {
	private Thread progressThread;
	private JProgressBar	progressBar;
	private volatile boolean keepRunning;
	private volatile int progressValue = 0;
	JFrame f;

	public ProgressBar(JFrame f, int maxValue) {
		this.f = f;
		keepRunning = true;
		progressBar = new JProgressBar();
		progressBar.setMaximum(maxValue);
		progressBar.setIndeterminate(true);
		add(progressBar);
	}

	public void run() {
		while(keepRunning) {
			try {
				Thread.sleep(40);

			} catch (InterruptedException e) {
			}
			System.out.println(progressValue);
			final int cval = progressValue;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progressBar.setValue(cval);
				}
			});
			if(progressValue == progressBar.getMaximum())
				keepRunning = false;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				f.setVisible(false);
				f.dispose();
			}
		});
	}
	
	public synchronized void setProgressValue(int progressValue){
		this.progressValue = progressValue;
	}
	
	public synchronized void incProgressValue(){
		progressValue++;
	}

	/**
	 * Callers keep the returned instance and advance it through setProgressValue or
	 * incProgressValue.
	 */
	public static ProgressBar startProgressBar(int maxValue) {
	    JFrame f = new JFrame();
		ProgressBar out = new ProgressBar(f, maxValue);
	    f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	    f.add(out);
	    f.pack();

	    f.setVisible(true);
	    Thread readThread = new Thread(out);
	    readThread.start();
	    return(out);
	}
}
