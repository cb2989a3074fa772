/*
 * Holds the arena as a grid of cells indexed [y][x]. It fills the grid with empty cells and then
 * applies a comma-separated config file that marks cells as obstacles or as red, green or blue.
 * The view and the robots read cells through getOccupancy, which returns UNKNOWN off the grid. The
 * fixed cell size turns robot positions into cell indices. Because setOccupancy only writes empty
 * cells, the first config line that names a cell wins.
 */
package pribera;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class ArenaModel {

	private String configFileName;

	private int arenaWidthInCells;

	private int arenaHeightInCells;

	/**
	 * Size of one cell in the same units as robot positions; dividing a position by it gives a
	 * cell index, e.g. x 700 / 350 gives column 2.
	 */
	private static final int CELLWIDTH = 350;
	private static final int CELLHEIGHT = 350;

	/**
	 * Rows first: grid[y] is one row of width cells, so every access is grid[y][x].
	 */
	private MyGridCell[][] grid;

	public MyGridCell[][] getGrid() {
		return grid;
	}

	/**
	 * Unlike setOccupancy, this skips the bounds and emptiness checks, so an out-of-range x or y
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setRobot(int x, int y, OccupancyType m) {
		grid[y][x].setCellType(m);
	}

	public int getArenaWidthInCells() {
		return arenaWidthInCells;
	}

	public int getArenaHeightInCells() {
		return arenaHeightInCells;
	}

	public int getCellHeight() {
		return CELLHEIGHT;
	}

	public int getCellWidth() {
		return CELLWIDTH;
	}

	public ArenaModel(String configFileName, int width, int height) {
		this.arenaWidthInCells = width;
		this.arenaHeightInCells = height;
		this.configFileName = configFileName;
		// Every cell must exist before readConfig runs, because setOccupancy calls isEmpty on each
		// target cell.
		grid = new MyGridCell[height][width];

		// create 2D grid of MyGridCell objects ...
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				grid[y][x] = MyGridCell.getEmptyCell();
			}
		}
		// read in config and update 2D grid of MyGridCell objects ...
		readConfig();
	}

	// Return true if successful and false otherwise
	private Boolean setOccupancy(int x, int y, OccupancyType m) {
		Boolean success = false;
		if (y >= 0 && y < grid.length) {
			MyGridCell[] row = grid[y];
			if (x >= 0 && x < row.length) {
				MyGridCell cell = row[x];
				// only an empty cell can be given the new type
				if (cell.isEmpty()) {
					cell.setCellType(m);
					success = true;
				}
			}
		}
		return success;
	}

	/**
	 * Off-grid reads return UNKNOWN instead of throwing, e.g. getOccupancy(-1, 0) or any x equal
	 * to the width.
	 */
	public OccupancyType getOccupancy(int x, int y) {
		if (y >= 0 && y < grid.length) {
			MyGridCell[] row = grid[y];
			if (x >= 0 && x < row.length) {
				return row[x].getCellType();
			}
		}
		return OccupancyType.UNKNOWN;
	}

	/**
	 * Expects x, y and a type name separated by commas, e.g. "4, 2, OBSTACLE" marks column 4, row
	 * 2. Names other than OBSTACLE, BLUE, GREEN and RED leave the type EMPTY, so the line changes
	 * nothing. Blank lines, or lines whose first tokens are not integers, throw
	 * NoSuchElementException (InputMismatchException is a subclass) and are skipped.
	 */
	private void parseConfigLine(String line) {
		Scanner s = new Scanner(line);
		s.useDelimiter("\\s*,\\s*");
		try {
			int x, y;
			String cellTypeName;
			x = s.nextInt();
			y = s.nextInt();
			cellTypeName = s.next();
			OccupancyType ocType = OccupancyType.EMPTY;
			if (cellTypeName.equals("OBSTACLE")) {
				ocType = OccupancyType.OBSTACLE;
				
			}
			else if (cellTypeName.equals("BLUE")) {
				ocType = OccupancyType.BLUE;
				
			}
			else if  (cellTypeName.equals("GREEN")) {
				ocType = OccupancyType.GREEN;
				
			}
			else if (cellTypeName.equals("RED")) {
				
				ocType = OccupancyType.RED;
			}
			if (!ocType.equals(OccupancyType.EMPTY)) {

				// Fails and prints an error when the cell is off the grid or was already set by an
				// earlier line.
				if (!setOccupancy(x, y, ocType)) {
					System.err.println("Error in parseConfigLine setting (" + x
							+ "," + y + ")");
				}

			}
			
		} catch (NoSuchElementException e) {
			/* WHITESPACE AND COMMENT LINES ARE IGNORED */
		}
		s.close();

	}

	/**
	 * Parses lines in file order; a missing file only prints a stack trace and leaves the grid all
	 * empty.
	 */
	private Boolean readConfig() {
		Boolean success = true;
		Scanner scan = null;

		File file = new File(configFileName);
		try {
			scan = new Scanner(file);
			// read the file line by line
			while (scan.hasNextLine()) {
				parseConfigLine(scan.nextLine());
			}
			// close the Scanner
			scan.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			success = true;
		}

		return success;
	}
	
	

	/**
	 * Rows print top to bottom, each cell as its symbol plus a space, e.g. an empty 2 x 1 arena
	 * gives "Arena: 2 x 1" then "_ _ ".
	 */
	public String toString() {
		StringBuilder b = new StringBuilder("Arena: "
				+ getArenaWidthInCells() + " x " + getArenaHeightInCells()
				+ "\n");

		for (MyGridCell[] row : grid) {
			for (MyGridCell c : row) {
				b.append(c);
			}
			b.append("\n");
		}
		return b.toString();
	}

}
