package pribera;

import java.util.Random;

/**
 * Builds the model and the view, then starts five robot threads: one prey and four hunters.
 */
public class EnvController {

	private final ArenaModel model;
	private final ArenaModelView view;
	private final SimulatedRobot preyRobot;
	private final SimulatedRobot[] simulatedHunters = new SimulatedRobot[4];
	/**
	 * These are half-cell indices, because SimulatedRobot multiplies by half a cell. For example,
	 * 3 gives 3*175 = 525, the centre of cell 1.
	 */
	private static final int [] xyPositions = {3,5,7,9,11,13,15,17};
	private static final Random RANDOM = new Random();
	
	private static int getRandomDirection() {
		int randomIndex = RANDOM.nextInt(xyPositions.length);
		return xyPositions[randomIndex];
		}

	public EnvController(String configFileName, int arenWidth, int arenHeight) {
		model = new ArenaModel(configFileName, arenWidth, arenHeight);
		view = new ArenaModelView(model);
		

		int xCell = getRandomDirection();
		int yCell = getRandomDirection();
		
		preyRobot = new SimulatedRobot(this, model, xCell, yCell);
		view.setRobot(preyRobot);
		preyRobot.start();
		int xCell1;
		int yCell1;
		for(int a = 0; a < 4; a++) {
			xCell1 = getRandomDirection();
			yCell1 = getRandomDirection();
			for(int b = 0; b <= a; b++){
				while((xCell1 == xCell && yCell1 == yCell) || (b < a && xCell1 * model.getCellWidth()/2 == simulatedHunters[b].getX() && yCell1 * model.getCellHeight()/2 == simulatedHunters[b].getY())) {
			xCell1 = getRandomDirection();
			yCell1 = getRandomDirection();
			b = 0;
				}
		}
					
			SimulatedRobot simulatedHunter = new SimulatedRobot(this, model, xCell1, yCell1);
			simulatedHunters[a] = simulatedHunter;
			view.setRobotM(simulatedHunter, a);
			simulatedHunter.start();
		}
	}
	
	public SimulatedRobot getSimulatedRobot(){
		return preyRobot;
	}


	/**
	 * Returns the live array, not a copy.
	 */
	public SimulatedRobot[] getHunters(){
		return simulatedHunters;
	}
	
	public MyGridCell[][] getGrid(){
		return model.getGrid();
	}
	
	public void updateEnv() {
		view.update();
	}
	
    
}
