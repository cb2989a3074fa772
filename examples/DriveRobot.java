import pribera.EnvController;
import pribera.RobotMonitor;

/**
 * Control code for the prey: drives it with blocking moves, turns its sensor and prints what it
 * reads, while its monitor prints the robot's status every second.
 */
public class DriveRobot {

	public static void main(String[] args) {
		EnvController controller = new EnvController("defaultConfig.txt", 10, 10);
		// 1000 is the status print interval in milliseconds.
		RobotMonitor robot = new RobotMonitor(controller.getSimulatedRobot(), 1000);
		robot.monitorRobotStatus(true);
		robot.start();

		robot.setTravelSpeed(100);
		robot.travel(100);
		robot.rotate(90);
		robot.travel(-50);
		robot.setDirection(-45);
		System.out.println("Colour: " + robot.getCSenseColor());
		System.out.println("Range: " + robot.getUSenseRange());
		System.out.println("Bumper pressed: " + robot.isBumperPressed());
		// Exits explicitly, since the visible arena window keeps the program running after main
		// returns.
		System.exit(0);
	}
}
