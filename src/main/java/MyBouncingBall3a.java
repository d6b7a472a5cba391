/*
 * Hosts the bouncing-ball canvas in the centre of an applet with a row of controls along the
 * bottom. Each control's listener passes its setting to a canvas setter, and a background thread
 * repaints the canvas every delay milliseconds, moving the ball one step per frame. init must run
 * before the first repaint, because the canvas reads its size there. start and stop share the
 * bouncingThread field, which the run loop checks on every pass.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MyBouncingBall3a extends Applet implements Runnable{

	protected BouncingBallCanvas canvas;
	protected Panel controlPanel;

	/**
	 * CIRCLE and BALL feed circleBall and shapeCIRC and shapeSQUA feed shape, so their sums must stay
	 * 11, 12, 21 or 22.
	 */
	protected static final int CIRCLE    = 10;
	protected static final int BALL      = 20;
	/**
	 * The leading zeros make these octal literals, but their values are still 1 and 2.
	 */
	protected static final int shapeCIRC = 01;
	protected static final int shapeSQUA = 02;	
	/**
	 * setSpeed adds these to the size of each velocity component and keeps its sign, so dx of -4
	 * becomes -6 after SpeedUp and -2 after SlowDown.
	 */
	protected static final int SpeedUp   = 2;
	protected static final int SlowDown  = -2;	

	Thread bouncingThread; // Used for animating the application.
	/**
	 * The applet parameter "delay" replaces this value in init.
	 */
	int delay = 200; //Time (in ms) between animation frames.

	public MyBouncingBall3a() 
	{

      setLayout( new BorderLayout() );

      /* Create canvas */
		
      canvas = new BouncingBallCanvas();
      add("Center", canvas);
				
      /* Create control panel  */
		
		controlPanel = new Panel();
		// One row with any number of columns, so each control gets an equal share of the width.
		controlPanel.setLayout(new GridLayout(1, 0));
		
		final Button outlinedb        = new Button("Outlined");
		controlPanel.add(outlinedb);
		final Button filledb          = new Button("Filled");
		controlPanel.add(filledb);
		
		Choice colorChoice = new Choice();
		colorChoice.addItem("red");
		colorChoice.addItem("green");
		colorChoice.addItem("blue");
		colorChoice.addItem("yellow");
		colorChoice.addItem("cyan");
		colorChoice.addItem("magenta");
		controlPanel.add(colorChoice);
		
		CheckboxGroup	cg = new CheckboxGroup();
		Checkbox	checkbox;
		// "Ball" starts selected to match the canvas's default shape of 1.
		checkbox = new Checkbox("Ball", cg, true);
		controlPanel.add(checkbox); 
		checkbox.addItemListener( new ShapeCheckBoxHandler());
		checkbox = new Checkbox("Square", cg, false);
		controlPanel.add(checkbox);
		checkbox.addItemListener( new ShapeCheckBoxHandler());

		final Button speedupb = new Button("SpeedUp");
		controlPanel.add(speedupb);
		final Button slowdownb = new Button("SlowDown");
		controlPanel.add(slowdownb);

 		add("South", controlPanel);
		
      /* Add listener for buttons and choice.  */

      /* Button outlinedb */
		outlinedb.addActionListener(new CircleBallButtonHandler(CIRCLE));
	
      /* Button filledb */
		filledb.addActionListener(new CircleBallButtonHandler(BALL));
		
		/* Choice colorChoice */
		colorChoice.addItemListener(new ColorChoiceHandler());
		/* Button speedupb */
		speedupb.addActionListener( new SpeedButtonHandler(SpeedUp));

		/* Button slowdownb */
		slowdownb.addActionListener( new SpeedButtonHandler(SlowDown));
			
		
 	} //end_constructor
	
//---------------------------- CircleBallButtonHandler
	protected class CircleBallButtonHandler implements ActionListener
	{
		/**
		 * CIRCLE or BALL, stored as the canvas's circleBall and added to its shape to pick
		 * outlined or filled drawing.
		 */
		private int cmd = 0;
		public CircleBallButtonHandler(int cmd)
		{
			this.cmd = cmd;
		}
		public void actionPerformed(ActionEvent e)
		{
			canvas.setCircleBall(cmd);
		}//end_actionPerformed
	}//end_class_CircleBallButtonHandler
	
//---------------------------- ColorChoiceHandler
	protected class ColorChoiceHandler implements ItemListener 
	{
		public void itemStateChanged(ItemEvent e) 
		{
			if (e.getSource() != null) 
			{
				// The item labels must match the addItem strings exactly; an unmatched item leaves
				// the colour unchanged.
				if ("red".equals(e.getItem())) canvas.setColor(Color.red);
				else if ("green".equals(e.getItem())) canvas.setColor(Color.green);
				else if ("blue".equals(e.getItem())) canvas.setColor(Color.blue);
				else if ("yellow".equals(e.getItem())) canvas.setColor(Color.yellow);
				else if ("cyan".equals(e.getItem())) canvas.setColor(Color.cyan);
				else if ("magenta".equals(e.getItem())) canvas.setColor(Color.magenta);
			}
		}//end_itemStateChanged
	}//end_protected class ColorChoiceHandler
	
//---------------------------- ShapeCheckBoxHandler
	protected class ShapeCheckBoxHandler implements ItemListener 
	{
		public void itemStateChanged(ItemEvent e) 
		{
			if (e.getSource() != null) 
			{
				// Any item other than "Ball" selects the square.
				if ("Ball".equals(e.getItem())) canvas.setShape(shapeCIRC);
				else canvas.setShape(shapeSQUA);
			}
		}//end_itemStateChanged
	}//end_class ShapeCheckBoxHandler

//---------------------------- SpeedButtonHandler
	protected class SpeedButtonHandler implements ActionListener
	{
		private int cmd = 0;
		public SpeedButtonHandler(int cmd)
		{
			this.cmd = cmd;
		}	
		public void actionPerformed(ActionEvent e)
		{
			canvas.setSpeed(cmd);
		}//end_actionPerformed
	}//end_class_SpeedButtonHandler
	
//---------------------------- init
   public void init() 
	{
	
		// A missing parameter keeps the default; a non-numeric value makes parseInt throw
		// NumberFormatException.
		String s = getParameter("delay");
		if (s != null)	delay = Integer.parseInt(s);

      // Lays out the children first so that canvas.init reads a real size, placing the ball at
      // two-thirds of the width and half the height.
      doLayout();
      canvas.init();
    	
		// A missing or unlisted colour gives a pink frame.
		String sc = getParameter("color");
		if ("cyan".equals(sc)) canvas.setFrameColor(Color.cyan);
		else if ("magenta".equals(sc)) canvas.setFrameColor(Color.magenta);
		else if ("orange".equals(sc)) canvas.setFrameColor(Color.orange);
		else if ("pink".equals(sc)) canvas.setFrameColor(Color.pink);
		else canvas.setFrameColor(Color.pink);
  
   }//end_init

	public void run() 
	{
		// The loop ends once stop sets bouncingThread to null, or start assigns a different
		// thread.
		while (Thread.currentThread() == bouncingThread) 
		{
			try {
				// An interrupt cuts the sleep short but is otherwise ignored.
				Thread.sleep(delay);
			} catch (InterruptedException e) {
			}
			// Each repaint leads to the canvas's update, which moves the ball by dx and dy, so its
			// speed is those steps per delay.
			canvas.repaint();
		}//end_while
	}//end_run


	public void start() 
	{
		// Only one animation thread is started while the field is set.
		if (bouncingThread == null) 
		{
			bouncingThread = new Thread(this);
			bouncingThread.start();
		}//end_if
	}//end_start


	public void stop() 
	{
		if (bouncingThread != null) 
		{
			// Clearing the field lets the running loop finish after its current sleep.
			bouncingThread = null;
		}//end_if
	}//end_stop


}//end_MyBouncingBall3a
