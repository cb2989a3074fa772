/*
 * Builds an ArenaModel from a config file written to a temporary directory, then checks its text
 * rendering and its occupancy lookups. Parse errors go to System.err, which is swapped for a
 * buffer only while the constructor runs.
 */
package pribera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArenaModelTest {

	@TempDir
	Path dir;

	@Test
	void loadsConfigSkipsBadLinesAndPrintsGrid() throws Exception {
		Path config = dir.resolve("arena.txt");
		// Only the out-of-range cells and the second entry for (1,0) are reported. The blank,
		// comment, two-field, non-numeric and PURPLE lines are dropped without a message.
		Files.writeString(config, "1, 0, OBSTACLE\n2 , 1,RED\n\n# comment\n3, 1\nx, 2, BLUE\n"
				+ "3, 2, PURPLE\n10, 0, GREEN\n0, 3, GREEN\n1, 0, BLUE\n");
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		ArenaModel model;
		try {
			model = new ArenaModel(config.toString(), 4, 3);
		} finally {
			System.setErr(err);
		}
		assertEquals("Error in parseConfigLine setting (10,0)\nError in parseConfigLine setting (0,3)\n"
				+ "Error in parseConfigLine setting (1,0)\n", captured.toString().replace("\r", ""));
		assertEquals("Arena: 4 x 3\n_ # _ _ \n_ _ r _ \n_ _ _ _ \n", model.toString());

		model.setRobot(0, 0, OccupancyType.PREY);
		model.setRobot(3, 0, OccupancyType.HUNTER);
		model.setRobot(2, 1, OccupancyType.GOAL);
		assertEquals("Arena: 4 x 3\nP # _ H \n_ _ G _ \n_ _ _ _ \n", model.toString());
		assertEquals(OccupancyType.OBSTACLE, model.getOccupancy(1, 0));
		// Coordinates outside the 4 x 3 grid give UNKNOWN rather than failing.
		assertEquals(OccupancyType.UNKNOWN, model.getOccupancy(-1, 0));
		assertEquals(OccupancyType.UNKNOWN, model.getOccupancy(0, 3));
	}

	@Test
	void missingFileLeavesArenaEmpty() {
		ArenaModel model = new ArenaModel(dir.resolve("none.txt").toString(), 2, 2);
		assertEquals("Arena: 2 x 2\n_ _ \n_ _ \n", model.toString());
	}
}
