/*
 * Wraps one SimulatedRobot in a daemon thread and turns its non-blocking commands into blocking
 * ones. travel, rotate and setDirection hand the request to the robot, then wait in slices of
 * delay milliseconds until the robot's own thread reports it done. Once monitorRobotStatus(true)
 * is called, the run loop prints the robot's full state every delay milliseconds.
 */
package pribera;

import java.awt.Color;

public class RobotMonitor extends Thread {

	private int delay;
	private SimulatedRobot robot;
	private boolean verbose;
	
	public RobotMonitor(SimulatedRobot robot, int delay) {
		// Daemon status lets the JVM exit even though run never returns.
		setDaemon(true);
		this.delay = delay;
		this.robot = robot;
		this.verbose = false;
		
	}
	


	public synchronized Boolean setTravelSpeed(int travelSpeedmm) {
		return robot.setTravelSpeed(travelSpeedmm);
	}

	public synchronized void travel(int distanceMM) {
		robot.travel(distanceMM);
		// wait releases this monitor's lock between polls; interruptions are swallowed and polling
		// just continues.
		while(Boolean.FALSE.equals(robot.isAtDestination())) {
			try {
				this.wait(delay);
			} catch (Exception e) {
			}
		}
	}

	public synchronized void rotate(int angleDegrees) {
		robot.rotate(angleDegrees);
		while(Boolean.FALSE.equals(robot.isAtRotation())) {
			try {
				this.wait(delay);
			} catch (Exception e) {
			}
		}
	}	

	public synchronized int getX() {
		return robot.getX();
	}

	public synchronized int getY() {
		return robot.getY();
	}	
	
	public synchronized int getHeading() {
		return robot.getHeading();
	}	
	
	public synchronized Boolean isBumperPressed() {
		return robot.isBumperPressed();
	}
	
	public synchronized Color getCSenseColor() {
		return robot.getCSenseColor();
	}
	
	public synchronized int getUSenseRange() {
		return robot.getUSenseRange();
	}
	
	public synchronized void setDirection(int angle) {
		// The robot rejects a direction outside -90 to 90, so the call returns at once instead of
		// waiting for a sensor angle that never arrives.
		if(Boolean.TRUE.equals(robot.setDirection(angle))){
			while(robot.getDirection() != angle) {
				try {
					this.wait(delay);
				} catch (Exception e) {
				}
			}
		}
	}	

	public synchronized int getDirection() {
		return robot.getDirection();
	}	
	
	public synchronized void monitorRobotStatus(boolean verboseUpdate) {
		verbose = verboseUpdate;
	}
	
	public void run() {
		while(true) {
			if(verbose) { //Robot Status verbose
				System.out.println("Pose: ("+robot.getX()+","+robot.getY() +") with heading " +robot.getHeading());
				System.out.println("with a current travel speed of " + robot.getTravelSpeed() + "mm per second");
				System.out.println("Bumper is pressed: " + robot.isBumperPressed());
				System.out.println("Colour Sensor: " + robot.getCSenseColor());
				System.out.println("Range Sensor: " + robot.getUSenseRange()+ " with direction " + robot.getDirection());
				System.out.println("==================================================================");
			}
			try {
				sleep(delay);
			} catch (Exception e) {
			}
		}
	}

}
