/*
 * Runs the whole simulator through one shared EnvController and checks robot placement and
 * drawing, blocking travel and rotation against an obstacle, the colour and range sensors, and the
 * monitor's status output. The prey and its monitor are static and built once in start. Each test
 * that moves the prey therefore sets its pose first instead of relying on where another test left
 * it.
 */
package pribera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the robot jobs through EnvController and RobotMonitor on a 10 x 10 arena with an obstacle
 * at cell (4,9) and a RED cell at (2,2). A cell is 350 model units, so cell 4's centre is 1575.
 */
class SimulatorTest {

	@TempDir
	static Path dir;
	static String config;
	static EnvController controller;
	static SimulatedRobot prey;
	static RobotMonitor monitor;

	@BeforeAll
	static void start() throws Exception {
		config = Files.writeString(dir.resolve("arena.txt"), "4, 9, OBSTACLE\n2, 2, RED\n").toString();
		controller = new EnvController(config, 10, 10);
		prey = controller.getSimulatedRobot();
		monitor = new RobotMonitor(prey, 20);
		monitor.start();
		monitor.setTravelSpeed(100);
	}

	@Test
	void startDrawsFiveRobotsOnCellsOfTheirOwn() throws Exception {
		EnvController c = null;
		// Placement is random, so it is repeated 25 times. Each robot must sit at a cell centre
		// (offset 175 within 350) in columns and rows 1 to 8. The key x * 100 + y then yields five
		// distinct values only if no two robots share a cell.
		for (int run = 0; run < 25; run++) {
			c = new EnvController(config, 10, 10);
			Set<Integer> cells = new HashSet<>();
			for (SimulatedRobot r : robots(c)) {
				assertEquals(175, r.getX() % 350);
				assertEquals(175, r.getY() % 350);
				assertTrue(r.getX() / 350 >= 1 && r.getX() / 350 <= 8 && r.getY() / 350 >= 1 && r.getY() / 350 <= 8);
				cells.add(r.getX() * 100 + r.getY());
			}
			assertEquals(5, cells.size());
		}

		Frame[] frames = Frame.getFrames();
		JFrame frame = (JFrame) frames[frames.length - 1];
		assertEquals("Arena Grid Map", frame.getTitle());
		assertTrue(frame.isVisible());
		JPanel panel = (JPanel) frame.getContentPane().getComponent(0);
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		// Pixels assume a 15 px margin and 87 px cells at a quarter of model scale. For example,
		// 15 + 4 * 87 + 43 = 406 and 15 + 9 * 87 + 43 = 841 land near the centre of obstacle cell
		// (4,9), and (15, 58) lies on the arena's left edge.
		assertEquals(new Color(120, 120, 120).getRGB(), image.getRGB(15 + 4 * 87 + 43, 15 + 9 * 87 + 43));
		assertEquals(Color.RED.getRGB(), image.getRGB(15 + 2 * 87 + 10, 15 + 2 * 87 + 10));
		assertEquals(new Color(180, 180, 255).getRGB(), image.getRGB(15, 15 + 43));
		SimulatedRobot[] robots = robots(c);
		for (int i = 0; i < 5; i++) {
			Color body = i == 0 ? new Color(200, 50, 50) : new Color(60, 60, 60);
			// A robot's pixel is its model coordinate divided by 4, plus the margin. 15 px above
			// that is body colour, red-tinted only for the prey at index 0, and 10 px below is
			// white.
			assertEquals(body.getRGB(), image.getRGB(15 + robots[i].getX() / 4, 15 + robots[i].getY() / 4 - 15));
			assertEquals(Color.WHITE.getRGB(), image.getRGB(15 + robots[i].getX() / 4, 15 + robots[i].getY() / 4 + 10));
		}

		// updateEnv is called from the robot threads; the layout it asks for must run on the event thread
		AtomicBoolean laidOutOffEventThread = new AtomicBoolean();
		// The custom layout records whether any layout pass ran off the event thread. The 300 ms
		// sleep gives queued event-thread work time to run before the flag is read.
		synchronized (panel.getTreeLock()) {
			panel.setLayout(new FlowLayout() {
				@Override
				public void layoutContainer(Container target) {
					if (!SwingUtilities.isEventDispatchThread()) {
						laidOutOffEventThread.set(true);
					}
					super.layoutContainer(target);
				}
			});
			c.updateEnv();
		}
		Thread.sleep(300);
		assertFalse(laidOutOffEventThread.get());
	}

	/**
	 * The prey comes first, then the four hunters; the body-colour check relies on this order.
	 */
	private static SimulatedRobot[] robots(EnvController c) {
		SimulatedRobot[] h = c.getHunters();
		return new SimulatedRobot[] { c.getSimulatedRobot(), h[0], h[1], h[2], h[3] };
	}

	@Test
	void travelStopsAtObstacleAndMovesBackAndRotates() {
		// This is the centre of cell (4,8) at heading 0, and travel moves along +y toward the
		// obstacle cell whose edge is at y 3150. The bumper stops the robot at 3045.
		prey.setPose(1575, 2975, 0);
		monitor.travel(200);
		assertTrue(monitor.isBumperPressed());
		assertEquals(1575, monitor.getX());
		assertEquals(3045, monitor.getY());

		monitor.travel(-50);
		assertFalse(monitor.isBumperPressed());
		assertEquals(2995, monitor.getY());
		monitor.rotate(-30);
		assertEquals(-30, monitor.getHeading());

		assertFalse(monitor.setTravelSpeed(5));
		assertFalse(monitor.setTravelSpeed(101));
		assertEquals(100, prey.getTravelSpeed());
	}

	@Test
	void sensorsReadColourAndRange() throws Exception {
		// 875 = 2 * 350 + 175, which puts the sensor on the RED cell (2,2).
		prey.setPose(875, 875, 0);
		assertEquals(Color.RED, monitor.getCSenseColor());
		prey.setPose(1575, 1575, 0);
		assertEquals(Color.WHITE, monitor.getCSenseColor());

		monitor.setDirection(0);
		assertEquals(1480, monitor.getUSenseRange());
		monitor.setDirection(90);
		assertEquals(90, monitor.getDirection());
		assertEquals(2550, monitor.getUSenseRange());
		monitor.setDirection(91);
		monitor.setDirection(-91);
		assertEquals(90, monitor.getDirection());

		// turning the body left while the sensor turns from 90 to 60 must not swing the sensor past 90
		prey.rotate(-30);
		prey.setDirection(60);
		// Polls until both the sensor and the body have finished turning, checking every 10 ms
		// that the sensor never passes 90.
		while (prey.getDirection() != 60 || !prey.isAtRotation()) {
			assertTrue(prey.getDirection() <= 90, "sensor at " + prey.getDirection());
			Thread.sleep(10);
		}
	}

	@Test
	void monitorPrintsStatus() throws Exception {
		SimulatedRobot hunter = controller.getHunters()[0];
		// Cell (2,2) is RED, so the status should report that colour. 300 ms at a 50 ms interval
		// leaves several status prints to capture.
		hunter.setPose(875, 875, 0);
		RobotMonitor hunterMonitor = new RobotMonitor(hunter, 50);
		hunterMonitor.start();
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			hunterMonitor.monitorRobotStatus(true);
			Thread.sleep(300);
			hunterMonitor.monitorRobotStatus(false);
		} finally {
			System.setOut(out);
		}
		String status = captured.toString();
		assertTrue(status.contains("Pose: (875,875) with heading 0"), status);
		assertTrue(status.contains("Colour Sensor: " + Color.RED), status);
		assertTrue(status.contains("Bumper is pressed: false"), status);
	}
}
