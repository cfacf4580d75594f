/*
 * MIDlet entry point that builds the 3D robot canvas on construction and makes it the current
 * screen at each start.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MascotRobot extends MIDlet {

    private Display display = Display.getDisplay(this);
    private RobotCanvas canvas = new RobotCanvas(this);

    public void startApp() {

        display.setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

}
