/*
 * Starts the MascotRobot MIDlet once in MicroEmulator's headless mode and drives its single
 * RobotCanvas by key presses, reading the canvas's private fields by reflection to check what each
 * key did. The tests share that one MIDlet and canvas, so they run in name order. The light test
 * (b) restores the light it changes. The exit test (z) must come last because it ends the MIDlet.
 * The await helper polls a condition, since the MIDlet reacts on its own threads.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.mascotcapsule.micro3d.v3.ActionTable;

import static org.junit.Assert.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MascotRobotTest {

    private static DisplayAccess display;
    private static RobotCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        // The system application class loader makes RobotCanvas the same class for the MIDlet and
        // for this test; otherwise the cast below would fail.
        Headless.main(new String[] {"--appclassloader", "system", "MascotRobot"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // The first screen is set after startup, so wait until one is current.
        await(() -> display.getCurrent() != null);
        canvas = (RobotCanvas) display.getCurrent();
    }

    /**
     * getDeclaredField only finds fields declared on the object's own class, not inherited ones; a
     * missing name throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static boolean await(Callable<Boolean> done) throws Exception {
        boolean met = false;
        // The condition is checked up to 250 times, 20 ms apart, about 5 s in all. On timeout it
        // returns false rather than throwing, so every caller wraps it in assertTrue.
        for (int i = 0; i < 250 && !(met = done.call()); i++) {
            Thread.sleep(20);
        }
        return met;
    }

    @Test
    public void a_startsFullScreenAndWalks() throws Exception {
        assertTrue(display.isFullScreenMode());
        int count = ((ActionTable) field(canvas, "action")).getNumFrames(0);
        int[] last = {0};
        // The condition holds once the frame drops below the last value seen, meaning the walk
        // wrapped back to its start. Every poll also checks that the frame stayed under the
        // action's length, which the ActionTable stub gives as 30 << 16.
        assertTrue(await(() -> {
            int frame = (Integer) field(canvas, "frame"), previous = last[0];
            assertTrue(frame < count);
            last[0] = frame;
            return frame < previous;
        }));
    }

    @Test
    public void b_leftSoftKeySwitchesLight() throws Exception {
        Object effect = field(canvas, "effect");
        display.keyPressed(-6);
        // The first press removes the light (null in Effect3D). The second must put back the
        // canvas's own Light object, compared by identity.
        assertTrue(await(() -> field(effect, "light") == null));
        display.keyPressed(-6);
        assertTrue(await(() -> field(effect, "light") == field(canvas, "light")));
    }

    private static String column(int c) throws Exception {
        Object t = field(canvas, "trans");
        // Column c of the 3x4 transform, as text, so that any change in it makes equals fail.
        return field(t, "m0" + c) + "," + field(t, "m1" + c) + "," + field(t, "m2" + c);
    }

    // Holds the keys; gives the view's changed columns: 12 for a turn about X, 01 about Z.
    private static String turn(int... keys) throws Exception {
        String[] before = {column(0), column(1), column(2)};
        for (int key : keys) {
            display.keyPressed(key);
        }
        // Holding the keys for 200 ms lets the canvas's ticks apply the turn. The second pause
        // lets the last tick finish before the columns are read.
        Thread.sleep(200);
        for (int key : keys) {
            display.keyReleased(key);
        }
        Thread.sleep(200);
        String changed = "";
        for (int c = 0; c < 3; c++) {
            changed += before[c].equals(column(c)) ? "" : c;
        }
        return changed;
    }

    @Test
    public void c_arrowsTurnView() throws Exception {
        assertEquals("12", turn(-1));
        assertEquals("12", turn(-2));
        assertEquals("01", turn(-3));
        assertEquals("01", turn(-4));
        // One direction a tick: up wins over left.
        assertEquals("12", turn(-1, -3));
    }

    @Test
    public void d_missingFigureIsReported() throws Exception {
        // The figure is found as a file on disk and renamed away, so the resource lookup in
        // Figure.require finds nothing and throws IOException, which the canvas prints.
        File figure = new File(RobotCanvas.class.getResource("/res/robot.mbac").toURI());
        File moved = new File(figure + ".moved");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed));
        figure.renameTo(moved);
        try {
            new RobotCanvas(MIDletBridge.getCurrentMIDlet());
        } finally {
            // Output and file are restored even if construction throws, keeping later tests
            // unaffected.
            System.setOut(out);
            moved.renameTo(figure);
        }
        assertTrue(printed.toString().startsWith("failed to load figure!"));
    }

    @Test
    public void z_rightSoftKeyEndsMidlet() throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        display.keyPressed(-7);
        // The MIDlet has ended once MicroEmulator no longer reports the same instance as current.
        assertTrue(await(() -> MIDletBridge.getCurrentMIDlet() != midlet));
    }
}
