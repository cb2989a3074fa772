package pribera;

import java.awt.Color;

/**
 * Thread that advances one robot every 100 ms, moving, turning and sweeping its sensor towards
 * their targets, then asking the controller to redraw. Positions are in model units, 350 per cell.
 */
public class SimulatedRobot extends Thread {

	// reference to the environment and the simulated ArenaModel
	private final ArenaModel model;
	private final EnvController controller;

	// movement based properties
	private int travelSpeed;
	private double travelSpeedPerUpdate;
	private final double rotationSpeedPerUpdate;
	private int currentDistanceToDestination;
	private int currentAngleToNewHeading;
	private double headingInRadians;
	
	private int xLocation;
	private int yLocation; 
	private int heading;
	private Boolean bumperPressed;

	//U SENSE
	private int sensorDirection;
	private int currentSensorAngle;
	private static final int LEFT_SENSORANGLE = -90;
	private static final int RIGHT_SENSORANGLE = 90;
	private static final int LOWER_TRAVELSPEED = 10;
	private static final int UPPER_TRAVELSPEED = 100;
	private static final int RADIUS_ROBOTBODY = 100;
	private static final int RADIUS_SENSORBODY = 20;
	
	// FREQUENCY OF MOVEMENTS - used to simulate the physical robot - e.g. odometry ...
	private static final int UPDATE_DELAY = 100;
	private static final int ROTATION_SPEED = 50;
	private static final int US_SENSOR_MAX_RANGE = 2550;

	public SimulatedRobot(EnvController c, ArenaModel m, int xCell, int yCell) {
		model = m;
		controller = c;
		// set the initial position of the robot relative to the grid cells ...
		xLocation =  xCell * model.getCellWidth()/2;
		yLocation = yCell * model.getCellHeight()/2;
		setHeading(0); 
		sensorDirection = 0;
		currentSensorAngle = 0;
		setTravelSpeed(LOWER_TRAVELSPEED);
		// 50/10 = 5 degrees per update, which is 50 degrees per second at one update every 100 ms.
		rotationSpeedPerUpdate = ROTATION_SPEED / 10.0;
		bumperPressed = false;
	}

	public synchronized int getRobotBodySize() {
		return RADIUS_ROBOTBODY;
	}

	public synchronized int getSensorBodySize() {
		return RADIUS_SENSORBODY;
	}

	public synchronized int getHeading() {
		return heading;
	}
	
	public synchronized double getHeadingInRadians() {
		return headingInRadians;
	}
	
	private synchronized void setHeading(int heading) {
		this.heading = heading;
		headingInRadians = Math.toRadians(heading);
	}

	public synchronized int getX() {
		return xLocation;
	}

	public synchronized int getY() {
		return yLocation;
	}

	public synchronized void setPose(int x, int y, int h) {
		xLocation = x;
		yLocation = y;
		setHeading(h);
	}

	// Return true if successful and false otherwise
	public synchronized Boolean setTravelSpeed(int travelSpeedmmPerSecond) {
		// sanity check on specified (acceptable) range of speeds
		if (travelSpeedmmPerSecond < LOWER_TRAVELSPEED  
				|| travelSpeedmmPerSecond > UPPER_TRAVELSPEED ) {
			System.err.println("Invalid Travel Speed - setTravelSpeed(" + travelSpeedmmPerSecond + ")");
			return false;
		}
		travelSpeed = travelSpeedmmPerSecond;
		// determine travel speed per worker thread - 100ms 
		travelSpeedPerUpdate = travelSpeed * 0.1;
		return true;
	}

	public synchronized int getTravelSpeed() {
		return travelSpeed;
	}

	public synchronized void travel(int distanceMM) {
		// Requests add to what is still pending; a negative distance moves backwards.
		currentDistanceToDestination += distanceMM;
	}
	
	public synchronized Boolean isAtDestination() {
		return (currentDistanceToDestination == 0);
	}
	
	public synchronized void rotate(int degrees) {
		// Requests add to what is still pending, like travel.
		currentAngleToNewHeading += degrees;
	}
	
	public synchronized Boolean isAtRotation() {
		return (currentAngleToNewHeading == 0);
	}
	
	public synchronized Boolean isBumperPressed(){
		return bumperPressed;
	}
	
	public synchronized Color getCSenseColor() {
		// calculate position of the robot with respect to arena grid cell
		// then return the color from the cell
		int xCell = getX()/model.getCellWidth();
		int yCell = getY()/model.getCellHeight();
		switch (model.getOccupancy(xCell, yCell)) {
			case RED:
				return Color.RED;
			case GREEN:
				return Color.GREEN;
			case BLUE:
				return Color.BLUE;
			default:	
				// any other cell reads as white
				return Color.WHITE;
			}
		}
			
		
	
public synchronized Boolean setDirection(int direction) {
//sanity check on specified (acceptable) range of directions
if (direction < LEFT_SENSORANGLE  || direction > RIGHT_SENSORANGLE ) {
	System.err.println("Invalid Sensor Angle - setDirection(" + direction + ")");
	return false;
}
	// Only the target is set here; run() turns the sensor towards it step by step.
	sensorDirection = direction;
	return true;
}
	public synchronized int getDirection(){
		// This is the current angle, which lags the value given to setDirection while the sensor
		// turns.
		return currentSensorAngle;
	}

	/**
	 * Probes outwards in 10-unit steps up to 2550 and returns 2550 when nothing is hit. Each probe
	 * goes through isColliding, which adds its 100-unit margin.
	 */
	public synchronized int getUSenseRange() {
		int range = 0;
		double sensorInRadians = Math.toRadians(getDirection()+getHeading());
		boolean isOccupied = false;
		
		// step outwards along the sensor direction until an obstacle is hit
		for (range = 0; range < US_SENSOR_MAX_RANGE; range+=10) {
			
			int x = (int) Math.round(Math.sin(sensorInRadians) * range);
			int y = (int) Math.round(Math.cos(sensorInRadians) * range);
			isOccupied = isColliding(xLocation, yLocation,  x, y);
			if (isOccupied==true) {
				break;
			}

		}
		return range;
	}
	
	/**
	 * Pushes the target point 100 units further along each axis of motion, then checks the cell
	 * across in x, the diagonal one and the one across in y. A zero delta counts as positive.
	 */
	private Boolean isColliding(int xLocation, int yLocation, int dx, int dy) {
		Boolean collided = false;
		int modifierX = 100;
		int modifierY = 100;
		
		int cellWidth = model.getCellWidth();
		int cellHeight = model.getCellHeight();	
		
		int xdir; 
		int ydir;
		
		
		//Positive X
		
		if (dx >= 0) {
			xdir = xLocation + dx + modifierX;
			if (dy >= 0) {
				ydir = yLocation + dy + modifierY;
			} else {
				ydir = yLocation + dy - modifierY; 
			}
		} else {
			xdir = xLocation + dx - modifierX;
			if (dy >= 0) {
				ydir = yLocation + dy + modifierY;
			} else {
				ydir = yLocation + dy - modifierY; 
			}
		}
		
		
		if (model.getOccupancy(xdir / cellWidth, yLocation / cellHeight).equals(OccupancyType.OBSTACLE) || model.getOccupancy(xdir / cellWidth, ydir / cellHeight).equals(OccupancyType.OBSTACLE) || model.getOccupancy(xLocation / cellWidth, ydir / cellHeight).equals(OccupancyType.OBSTACLE)) {
			collided = true;
		}
		
			
		return collided;
		
	}
	
	
	
	
	

	public void run() {
		while(true) {
			
			// The step holds the robot's lock, like travel, rotate and the getters.
			synchronized (this) {
				int distanceTravelled = 0;
				int angleTurned = 0;
				// Let's determine how much to move and rotate in the current 100ms iteration - these are updated based on calls to travel() and rotate()
				int possibleDistance = (int) Math.round(travelSpeedPerUpdate);
				int possibleRotation = (int) Math.round(rotationSpeedPerUpdate);
			
			
				// check that there is a distance to travel in this iteration ... 
				if (currentDistanceToDestination != 0) { 
					// move backwards for a negative distance ...
					if (currentDistanceToDestination < 0) {
						possibleDistance = -possibleDistance;
					}
					// can we move this direction plus our normal distance?
					if (Math.abs(currentDistanceToDestination) < Math.abs(possibleDistance)){
						// Final partial step: with 3 remaining and a step of 5, the robot moves only 3
						// and the target is cleared.
						distanceTravelled = currentDistanceToDestination;
						currentDistanceToDestination = 0;
					}else{
						distanceTravelled = possibleDistance;
						currentDistanceToDestination -= distanceTravelled;
					}
					// now move the robot's current location in iteration ...
					int x = (int) Math.round(Math.sin(headingInRadians)*distanceTravelled);
					int y = (int) Math.round(Math.cos(headingInRadians)*distanceTravelled);

					// A blocked step still counts against the remaining distance. bumperPressed keeps
					// its value until the next step is tried.
					bumperPressed = isColliding(xLocation, yLocation, x, y);
					if (bumperPressed==false) {
						xLocation += x;
						yLocation += y;
					}
				}

				// check that there is an angle to rotate in this iteration ... 
				if (currentAngleToNewHeading != 0) {
					// determine if the possible rotation is valid ...
					// can we rotate in this iteration plus our normal rotation ....
					if (currentAngleToNewHeading < possibleRotation) {
						possibleRotation = -possibleRotation;
					}
					if (Math.abs(currentAngleToNewHeading) < Math.abs(possibleRotation)){ 
						angleTurned =  currentAngleToNewHeading;
						currentAngleToNewHeading = 0;
					}else{
						angleTurned = possibleRotation;
						currentAngleToNewHeading -= angleTurned;
					}
					// now set the robot's heading ... 
					setHeading(getHeading() + angleTurned);

				}

				//Rotate sensor to desired position, at the unsigned step: the body's may be negated above
				possibleRotation = Math.abs(possibleRotation);
				if (currentSensorAngle!=sensorDirection) {
					if (sensorDirection > currentSensorAngle){
						if (sensorDirection - currentSensorAngle > possibleRotation){
							currentSensorAngle += possibleRotation;
						}else {
							currentSensorAngle = sensorDirection;
						}
					} else {
						if (currentSensorAngle - sensorDirection > possibleRotation){
							currentSensorAngle -= possibleRotation;
						}else {
								currentSensorAngle = sensorDirection;
						}

							
					}
				}				
			}
			
			// sleep for update delay
			try {
				// This delay sets the real-time rate that the per-update speeds assume.
				sleep(UPDATE_DELAY);
			} catch (Exception e) {
			}
			
			//update the view 
			controller.updateEnv();

		}

	}

}
