package pribera;

/*
 * This class represents each sector of the arena and what could be contained
 *	It will set the state of the contents of the grid.
 */
public class MyGridCell {

	private OccupancyType cellType;

	public OccupancyType getCellType() {
		return cellType;
	}

	public void setCellType(OccupancyType cellType) {
		// No check is made here; ArenaModel.setRobot overwrites any type through this method.
		this.cellType = cellType;
	}

	//creating a new cell whose type is EMPTY
	public static MyGridCell getEmptyCell() {
		MyGridCell c = new MyGridCell();
		c.setEmpty();
		return c;
	}

	public void setEmpty() {
		cellType = OccupancyType.EMPTY;
	}

	/**
	 * ArenaModel.setOccupancy only gives a type to cells for which this returns true.
	 */
	public Boolean isEmpty() {
		return (cellType == OccupancyType.EMPTY);
	}



	/**
	 * Every cell prints as one symbol and a space so rows line up; types not listed print "?".
	 */
	public String toString() {
		String s;
		switch (cellType) {
		case PREY:
			s = "P";
			break;
		case HUNTER:
			s = "H";
			break;
		case GOAL:
			s = "G";
			break;
		case EMPTY:
			s = "_";
			break;
		case OBSTACLE:
			s = "#";
			break;
		case ROBOT:
			s = "*";
			
			break;
		case RED:
			s = "r";
			
			break;
		case GREEN:
			s = "g";
			
			break;
		case BLUE:
			s = "b";
			
			break;

		default:
			s = "?";
			break;
		}
		return s + " ";
	}

}
