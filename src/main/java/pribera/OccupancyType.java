package pribera;

/*
 * This is used to identify what occupies a grid cell: obstacles, robots and coloured cells
 */
public enum OccupancyType {

	OBSTACLE,
	EMPTY,
	ROBOT,
	RED,
	BLUE,
	GREEN,
	/**
	 * ArenaModel.getOccupancy returns this for coordinates outside the grid.
	 */
	UNKNOWN,
	PREY,
	GOAL,
	HUNTER;


}
