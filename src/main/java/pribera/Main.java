package pribera;

/**
 * Starts the simulator. Arguments: configFile widthInCells heightInCells; with none it loads
 * defaultConfig.txt on a 10 x 10 arena.
 */
public class Main {

	public static void main(String[] args) {
		if (args.length == 0) {
			new EnvController("defaultConfig.txt", 10, 10);
		} else if (args.length == 3) {
			// Sizes are counted in cells; a non-numeric size makes parseInt throw
			// NumberFormatException.
			new EnvController(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		} else {
			System.err.println("Usage: java -jar target/robot-simulator.jar [configFile widthInCells heightInCells]");
			System.exit(1);
		}
	}

}
