package dorvoNix;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

import dorvoNix.comunication.SerialRadioGate;
import dorvoNix.radio.Interface.JDComm;
import dorvoNix.radio.Thf6f7;

/**
 * The main class of the application.
 */
public class DorvoNixApp extends SingleFrameApplication {

    /**
     * At startup ask for the radio port, then create and show the main frame
     * of the application.
     */
    @Override protected void startup() {
	JDComm dialog = new JDComm(new JFrame() , true );
	dialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		}
	    });
	// The dialog is modal, so this call blocks until a port has been chosen.
	dialog.setVisible(true);
	SerialRadioGate rs = new SerialRadioGate(Thf6f7.applicationName, 
			dialog.getRadioPort());

	// Without an open port there is nothing to control, so the program quits.
	if(!rs.isValid())
		System.exit(0);
	
        Thf6f7 radio = new Thf6f7(rs);
        // The radio is stored before the view is built. The view is then set on the radio so
        // pollers can reach it through getRw.
        DorvoNixView.radio = radio;
        DorvoNixView rw = new DorvoNixView(this);
        DorvoNixView.radio.setRw(rw);
        show(rw);
    }

    /**
     * No additional configuration of the shown windows is done.
     */
    @Override protected void configureWindow(Window root) {
    }

    /**
     * An Exit in the port dialog comes before the main frame is shown; its session, still 0x0,
     * is then not saved.
     */
    @Override protected void shutdown() {
	if (getMainFrame().isVisible())
	    super.shutdown();
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of DorvoNixApp
     */
    public static DorvoNixApp getApplication() {
        return Application.getInstance(DorvoNixApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(DorvoNixApp.class, args);

    }
}
