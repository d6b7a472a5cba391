import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class BouncingBallCanvas extends Canvas
{
	//instance_variables
	int x, y, dx=-4, dy=-4, radius=20;
	/**
	 * circleBall (10 outlined, 20 filled) plus shape (1 circle, 2 square) gives a draw code of 11, 12,
	 * 21 or 22.
	 */
	int circleBall=10, shape=1, drawCode;
	Dimension d;
	Image im;
	Graphics offscreen;
	Color ballcolor = Color.red, framecolor = Color.orange;

//---------------------------- init
	public void init() 
	{
		// The size is read once, so resizing later leaves the ball bounds and buffer at the old
		// size.
		d = getSize();
		// Starts two thirds across and halfway down, e.g. a 300x200 canvas gives (200, 100).
		x = (d.width*2)/3; y = d.height / 2;
	}//end_init
	
//---------------------------- paint
	public void paint(Graphics g) 
	{
		// Goes through update so every paint reuses the buffered draw instead of clearing the
		// screen first.
		update(g);
	}//end_paint
	 
//---------------------------- setCircleBall
	public void setCircleBall(int circleBall) 
	{
		this.circleBall = circleBall; //standardisation with the parameters
	}//end_setCircleBall

//---------------------------- setColor
	public void setColor(Color ballcolor) 
	{
		this.ballcolor = ballcolor; //standardisation with the parameters
	}//end_setColor
	
//---------------------------- setFrameColor
	public void setFrameColor(Color framecolor) 
	{
		this.framecolor = framecolor; //standardisation with the parameters
	}//end_setFrameColor

//---------------------------- setShape
	public void setShape(int shape) 
	{
		this.shape = shape; //standardisation with the parameters
	}//end_setShape
	 
//---------------------------- setSpeed
	public void setSpeed(int i) 
	{
		// Adds i to the magnitude and keeps the sign, so -4 with i=2 becomes -6; a zero speed
		// stays zero when slowing.
		if (dx<0) dx = -(-dx + i);
			else if (dx==0 && i<0) dx = dx;
				else dx += i;
		if (dy<0) dy = -(-dy + i);
			else if (dy==0 && i<0) dy = dy;
				else dy += i;		
	}//end_setSpeed

//---------------------------- update
	public void update(Graphics g) 
	{
	
        /* Create an image .. only happens once */
        if (im == null) 
		{
            // Needs init to have set d first; a zero size leaves no image to draw into.
            im = createImage(d.width, d.height);
            offscreen = im.getGraphics();
        }//end_if
        
        /* Clear the background of the image */
        offscreen.setColor(Color.black);
        offscreen.fillRect(0, 0, d.width, d.height);
		offscreen.setColor(framecolor);
		offscreen.drawRect(0, 0, d.width-1, d.height-1);

        /* move bouncing ball */
        if ( (x < (radius+2)) || (x > (d.width -radius-2)) ) dx = -dx;
		// The direction flips before the move, so the ball can go up to one step past the margin
		// before turning back.
		if ( (y < (radius+2)) || (y > (d.height-radius-2)) ) dy = -dy;
        x += dx;
		y += dy;	 
	
		/* Draw the ball shape into the offscreen image */
		offscreen.setColor(ballcolor);
		// Sums under 20 are outlined, 20 or more are filled; 11 and 21 are circles, any other sum
		// a square.
		drawCode = circleBall + shape;
		if (drawCode < 20) //draw
		{
			if (drawCode == 11) offscreen.drawOval(x-radius, y-radius, 2*radius, 2*radius);
				else offscreen.drawRect(x-radius, y-radius, 2*radius, 2*radius);		
		} //end_if
		else //fill
		{
			if (drawCode == 21) offscreen.fillOval(x-radius, y-radius, 2*radius, 2*radius);
				else offscreen.fillRect(x-radius, y-radius, 2*radius, 2*radius);
		} //end_else
		
        /* Transfers the off-screen image to the screen */
        g.drawImage(im, 0, 0, this);
    
	}//end_update
	
}//end_BouncingBallCanvas
