package pribera;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Swing window that draws the arena grid at a quarter of model scale, plus the prey and up to four
 * hunters.
 */
public class ArenaModelView extends JFrame {

	 private static final long serialVersionUID = 1L;

	private static final int FRAME_BORDER_WIDTH = 15;
	 private static final int ROUND_RECT_CORNER = 20;
	 /**
	  * Converts model units to pixels: a 350-unit cell is drawn as (int)(350*0.25) = 87 pixels.
	  */
	 private static final double SCALE_FACTOR = 0.25;

	// the JPanel which views the grid
	private JPanel mapPanel;

	private transient ArenaModel model;

	private transient SimulatedRobot prey;
	/**
	 * Filled through setHunter; slots that are still null are skipped when painting.
	 */
	private transient SimulatedRobot [] hunters = new SimulatedRobot [4];

	
    public ArenaModelView(ArenaModel model) {
        super("Arena Grid Map");
        this.model = model;
        buildGUI();
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);
        pack();
        setVisible(true);
    }
    
    public synchronized void setRobot(SimulatedRobot r) {
        this.prey = r;
    }
    
    /**
     * The index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
     */
    public synchronized void setHunter(SimulatedRobot r, int index) {
    	this.hunters[index] = r;

    	
    }
    
    /**
     * Called from the robot threads after every step, so the work is queued on the event thread.
     * repaint only queues a paint, and pack resizes the frame to the panel's preferred size.
     */
    public void update() {
    	SwingUtilities.invokeLater(() -> {
    		this.mapPanel.repaint();
    		mapPanel.validate();
    		mapPanel.revalidate();
    		validate();
    		revalidate();
    		this.pack();
    	});
    }
   
    private void buildGUI() {
    	/* this is where we add all the JCompontents to the JFrame */
    	

    	
    	// the grid panel overrides its preferred size and its painting
    	mapPanel = new JPanel() { 
    		private static final long serialVersionUID = 1L;

			@Override
            public Dimension getPreferredSize() {
                // The whole width is truncated here, but painting truncates each cell. For 10
                // cells this gives (int)(10*350*0.25)+30 = 905 pixels, while the drawn grid is
                // 10*87+30 = 900.
                return new Dimension(
                		(int)(model.getArenaWidthInCells()*model.getCellWidth() * SCALE_FACTOR)+2*FRAME_BORDER_WIDTH,
                		(int)(model.getArenaHeightInCells()*model.getCellHeight() * SCALE_FACTOR)+2*FRAME_BORDER_WIDTH
                );
            }
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);
                int cellWidth = (int)(model.getCellWidth() * SCALE_FACTOR);
                int cellHeight = (int)(model.getCellHeight() * SCALE_FACTOR);
				int arenaWidthInCells = model.getArenaWidthInCells();
				int arenaHeightInCells = model.getArenaHeightInCells();
				int gridPxWidth = arenaWidthInCells*cellWidth;
				int gridPxHeight = arenaHeightInCells*cellHeight;
				
				
				
				// paint the entire panel light grey first ...
				g.setColor(new Color(240, 240, 240));
				g.fillRect(0, 0, gridPxWidth+2*FRAME_BORDER_WIDTH, gridPxHeight+2*FRAME_BORDER_WIDTH);

				int y = FRAME_BORDER_WIDTH;
				int x;
				for (int row = 0; row < arenaHeightInCells; row++) {
					x = FRAME_BORDER_WIDTH;
					for (int col = 0; col < arenaWidthInCells; col++) {
						// Columns map to x and rows to y, matching the grid[y][x] layout.
						OccupancyType o = model.getOccupancy(col, row);
						switch (o) {
						case OBSTACLE:
							g.setColor(new Color(120, 120, 120));
							g.fillRect(x, y, cellWidth, cellHeight);
							break;
						case RED:
							g.setColor(Color.RED);
							g.fillRoundRect(x, y, cellWidth, cellHeight,
									ROUND_RECT_CORNER, ROUND_RECT_CORNER);
							break;
						case GREEN:
							g.setColor(Color.GREEN);
							g.fillRoundRect(x, y, cellWidth, cellHeight,
									ROUND_RECT_CORNER, ROUND_RECT_CORNER);
							break;
						case BLUE:
							g.setColor(Color.BLUE);
							g.fillRoundRect(x, y, cellWidth, cellHeight,
									ROUND_RECT_CORNER, ROUND_RECT_CORNER);
							break;
						// EMPTY, UNKNOWN and the robot types draw nothing, so the grey background
						// shows through.
						default:
							// nothing to draw for any other cell
						}

						x += cellWidth;
					}
					y += cellHeight;
				}
				
				
				// Robots are drawn after the cells so they appear on top; the grid lines are drawn
				// last, over everything.
				if (prey != null) {
				//red

				drawRobot(g, prey, new Color(200, 50, 50));
				
				}
				//grey
				for (SimulatedRobot hunter : hunters){
					if (hunter != null) {
						drawRobot(g, hunter, new Color(60, 60, 60));
					}


				}
				

				drawLines(g, cellWidth, cellHeight, arenaWidthInCells, arenaHeightInCells, gridPxWidth, gridPxHeight);
			}
        };
        add(mapPanel);

    }
    
    /**
     * Robot positions are in model units measured from the grid's top-left corner. A heading of 0
     * points down the screen, because x uses sin and y uses cos.
     */
    private void drawRobot(Graphics g, SimulatedRobot simulatedRobot, Color c) {
		int robotCentreX = FRAME_BORDER_WIDTH + (int)(simulatedRobot.getX()*SCALE_FACTOR);
		int robotCentreY = FRAME_BORDER_WIDTH + (int)(simulatedRobot.getY()*SCALE_FACTOR);
		int robotRadius =  (int)(simulatedRobot.getRobotBodySize()* SCALE_FACTOR);
		double headingRadians = simulatedRobot.getHeadingInRadians();
		// The sensor's screen angle is its direction relative to the body plus the body heading.
		double sensorRadians = Math.toRadians(simulatedRobot.getDirection()+simulatedRobot.getHeading());
		int sensorSize = (int) (simulatedRobot.getSensorBodySize() * SCALE_FACTOR);
		
		g.setColor(c);
		//drawing the  {robot} body 
		g.fillOval(robotCentreX-robotRadius,  robotCentreY-robotRadius, robotRadius*2, robotRadius*2);
		
		//drawing the white heading line	
		int x2 = robotCentreX + (int)(Math.sin(headingRadians)*robotRadius);
		// The heading line is as long as the body radius: 100*0.25 = 25 pixels.
		int y2 = robotCentreY + (int)(Math.cos(headingRadians)*robotRadius);

		g.setColor(Color.WHITE);
		g.drawLine(robotCentreX, robotCentreY, x2, y2);
		
	
		// The sensor dot's centre is pulled in by its own radius, 25-5 = 20 pixels from the body
		// centre, so the dot stays inside the body.
		g.fillOval(
			//x coord		
			robotCentreX+ (int)(Math.sin(sensorRadians)*(robotRadius-sensorSize)) - sensorSize, 
			//y coord
			robotCentreY+ (int)(Math.cos(sensorRadians)*(robotRadius-sensorSize)) - sensorSize, 
			//width and height of circle
			sensorSize*2,
			sensorSize*2);
			
				
    }
    private void drawLines(Graphics g, int cellWidth, int cellHeight, int arenaWidthInCells, int arenaHeightInCells, int gridPxWidth, int gridPxHeight) {
//		vertical lines
		g.setColor(new Color(180, 180, 255));
		int x = FRAME_BORDER_WIDTH;
		// Uses <= because n cells need n+1 lines, including the closing edge.
		for(int i=0; i<=arenaWidthInCells;i++) {
			g.drawLine(x, FRAME_BORDER_WIDTH, x, FRAME_BORDER_WIDTH+gridPxHeight);
			x+=cellWidth;
		}
		
//		horizontal lines
		int y = FRAME_BORDER_WIDTH;
		for(int j=0; j<=arenaHeightInCells;j++) {
			g.drawLine(FRAME_BORDER_WIDTH, y, FRAME_BORDER_WIDTH+gridPxWidth, y);
			y+=cellHeight;
		}
    	
    }




}
