/*
 * Builds the arena model and its window, then places and starts one prey robot and four hunter
 * robots on random cells, each robot running as its own thread. Robots call updateEnv after every
 * step to repaint the view.
 */
package pribera;

import java.util.Random;

public class EnvController {

	private final ArenaModel model;
	private final ArenaModelView view;
	private final SimulatedRobot preyRobot;
	private final SimulatedRobot[] simulatedHunters = new SimulatedRobot[4];
	/**
	 * Odd half-cell counts: the robot constructor multiplies by half a cell width, so 3 gives 3 *
	 * 175 = 525, the centre of cell 1.
	 */
	private static final int [] xyPositions = {3,5,7,9,11,13,15,17};
	private static final Random RANDOM = new Random();
	
	private static int getRandomPosition() {
		int randomIndex = RANDOM.nextInt(xyPositions.length);
		return xyPositions[randomIndex];
		}

	public EnvController(String configFileName, int arenaWidth, int arenaHeight) {
		model = new ArenaModel(configFileName, arenaWidth, arenaHeight);
		view = new ArenaModelView(model);
		

		int preyXCell = getRandomPosition();
		int preyYCell = getRandomPosition();
		
		preyRobot = new SimulatedRobot(this, model, preyXCell, preyYCell);
		view.setRobot(preyRobot);
		preyRobot.start();
		int hunterXCell;
		int hunterYCell;
		for(int a = 0; a < 4; a++) {
			hunterXCell = getRandomPosition();
			hunterYCell = getRandomPosition();
			// Rerolls until the cell differs from the prey's and from each earlier hunter's
			// position; a reroll resets b, so the new cell is checked against all of them again.
			for(int b = 0; b <= a; b++){
				while((hunterXCell == preyXCell && hunterYCell == preyYCell) || (b < a && hunterXCell * model.getCellWidth()/2 == simulatedHunters[b].getX() && hunterYCell * model.getCellHeight()/2 == simulatedHunters[b].getY())) {
			hunterXCell = getRandomPosition();
			hunterYCell = getRandomPosition();
			b = 0;
				}
		}
					
			SimulatedRobot simulatedHunter = new SimulatedRobot(this, model, hunterXCell, hunterYCell);
			simulatedHunters[a] = simulatedHunter;
			view.setHunter(simulatedHunter, a);
			simulatedHunter.start();
		}
	}
	
	public SimulatedRobot getSimulatedRobot(){
		return preyRobot;
	}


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
