/*
 * Tests drive the bouncing-ball applet without an event queue: `open` builds it from name/value
 * parameters, `draw` calls the canvas's `update` directly on the test thread to render one step
 * into an image, and `press`/`choose`/`check` call the registered listeners with hand-made events.
 * Assertions then read pixels and the public fields of the canvas and the applet. `close` runs
 * after every test, so each test calls `open` first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the applet in a Frame the size the JNLP gives it, with its parameters from a stub as the
 * host hands them on, and works its controls through the listeners that the applet registered.
 * Needs a display (xvfb-run).
 */
public class MyBouncingBall3aTest {

	private Frame frame;
	private MyBouncingBall3a applet;
	private BouncingBallCanvas canvas;

	private void open(String... params) {
		final Map<String, String> map = new HashMap<>();
		// Parameters alternate name and value; an odd count throws
		// `ArrayIndexOutOfBoundsException`, and an absent name reaches the applet as null.
		for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
		applet = new MyBouncingBall3a();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return map.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// Taken before `init`, so the tests assume the applet keeps drawing on this same canvas
		// object afterwards.
		canvas = applet.canvas;
		frame = new Frame();
		frame.add(applet);
		// Makes the frame and applet displayable without showing the window.
		frame.addNotify();
		// Set before `init`, which the width check of 400 depends on.
		applet.setSize(400, 300);
		applet.init();
	}

	@After
	public void close() {
		// Ends any animation thread a test started before the native frame is released.
		applet.stop();
		frame.dispose();
	}

	/** Runs one animation frame of the canvas and returns what it shows. */
	private BufferedImage draw() {
		// Each call also moves the ball one step, so pixel checks read `canvas.x` and `canvas.y`
		// after it returns, where the ball was just drawn.
		BufferedImage shown = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = shown.getGraphics();
		canvas.update(g);
		g.dispose();
		return shown;
	}

	private static Color at(BufferedImage shown, int x, int y) {
		return new Color(shown.getRGB(x, y));
	}

	private Color centre(BufferedImage shown) {
		return at(shown, canvas.x, canvas.y);
	}

	private Color corner(BufferedImage shown) {
		// The bounding-box corner lies outside a circle but on a square, which tells the two
		// shapes apart.
		return at(shown, canvas.x - canvas.radius, canvas.y - canvas.radius);
	}

	private void press(String label) {
		// A label that matches no button does nothing, without failing.
		for (Component c : applet.controlPanel.getComponents())
			if (c instanceof Button && label.equals(((Button) c).getLabel()))
				for (ActionListener l : ((Button) c).getActionListeners())
					l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
	}

	/**
	 * Only the event carries the item; the Choice's own selection is left unchanged.
	 */
	private void choose(String colour) {
		for (Component c : applet.controlPanel.getComponents())
			if (c instanceof Choice) select((Choice) c, colour);
	}

	private void check(String shape) {
		for (Component c : applet.controlPanel.getComponents())
			if (c instanceof Checkbox && shape.equals(((Checkbox) c).getLabel())) select((Checkbox) c, shape);
	}

	private static void select(ItemSelectable control, String item) {
		for (ItemListener l : ((Component) control).getListeners(ItemListener.class))
			l.itemStateChanged(new ItemEvent(control, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}

	@Test
	public void initSizesTheCanvasAndTheBallMovesAndBouncesInsideIt() {
		open();
		assertEquals(400, canvas.getWidth());
		// Height comes from the layout, so only a lower bound is checked.
		assertTrue(canvas.getHeight() > 200);
		assertEquals(266, canvas.x);
		assertEquals(canvas.getHeight() / 2, canvas.y);
		int y = canvas.y;
		// The first step moves by -4 on both axes: x goes 266 to 262, and the ball's top pixel at
		// y - 4 - radius is red.
		assertEquals(Color.red, at(draw(), 262, y - 4 - canvas.radius));
		assertEquals(y - 4, canvas.y);
		int left = canvas.x, right = canvas.x, top = canvas.y, bottom = canvas.y;
		for (int i = 0; i < 200; i++) {
			draw();
			left = Math.min(left, canvas.x); right = Math.max(right, canvas.x);
			top = Math.min(top, canvas.y); bottom = Math.max(bottom, canvas.y);
		}
		// Turns back at most one step past the margin of radius + 2.
		assertEquals(18, left);
		assertTrue(right > 266 && right <= 400 - 18);
		assertTrue(top >= 18 && top < 22);
		assertTrue(bottom > canvas.getHeight() - 22 && bottom <= canvas.getHeight() - 18);
	}

	@Test
	public void delayAndColorParametersSetTheFrameDelayAndFrameColour() {
		open();
		assertEquals(200, applet.delay);
		// Pixel (0, 0) lies in the frame, and pink is the colour when no parameter is given.
		assertEquals(Color.pink, at(draw(), 0, 0));
		close();
		open("delay", "50", "color", "cyan");
		assertEquals(50, applet.delay);
		assertEquals(Color.cyan, at(draw(), 0, 0));
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericDelayFailsInit() {
		// The delay is parsed during `init`, so the exception escapes from `open`.
		open("delay", "fast");
	}

	@Test
	public void outlinedAndFilledDrawTheBallAsOutlineOrDisc() {
		open();
		assertEquals(Color.black, centre(draw()));
		press("Filled");
		assertEquals(Color.red, centre(draw()));
		press("Outlined");
		assertEquals(Color.black, centre(draw()));
	}

	@Test
	public void colourChoiceSetsTheBallColour() {
		open();
		press("Filled");
		choose("blue");
		assertEquals(Color.blue, centre(draw()));
	}

	@Test
	public void ballAndSquareSetTheShapeOutlinedOrFilled() {
		open();
		assertEquals(Color.black, corner(draw()));
		check("Square");
		// An outlined square passes through its corner.
		assertEquals(Color.red, corner(draw()));
		press("Filled");
		BufferedImage shown = draw();
		assertEquals(Color.red, corner(shown));
		assertEquals(Color.red, centre(shown));
		check("Ball");
		shown = draw();
		// The ball stays filled after the shape changes back.
		assertEquals(Color.black, corner(shown));
		assertEquals(Color.red, centre(shown));
	}

	@Test
	public void speedButtonsChangeBothSpeedsBy2KeepTheirSignAndStopAtZero() {
		open();
		press("SpeedUp");
		assertEquals(-6, canvas.dx);
		assertEquals(-6, canvas.dy);
		int x = canvas.x;
		draw();
		assertEquals(x - 6, canvas.x);
		// -6 → -4 → -2 → 0, and the fourth press stays at 0.
		for (int i = 0; i < 4; i++) press("SlowDown");
		assertEquals(0, canvas.dx);
		assertEquals(0, canvas.dy);
		// From zero, `SpeedUp` goes positive: 0 → 2 → 4, then `SlowDown` gives 2.
		press("SpeedUp");
		press("SpeedUp");
		press("SlowDown");
		assertEquals(2, canvas.dx);
		assertEquals(2, canvas.dy);
	}

	@Test
	public void startRunsOneThreadThatRepaintsAndStopEndsIt() throws InterruptedException {
		open("delay", "10");
		int x = canvas.x;
		applet.start();
		Thread animation = applet.bouncingThread;
		// A second `start` must keep the running thread.
		applet.start();
		assertSame(animation, applet.bouncingThread);
		// Waits up to 3 seconds for the thread to move the ball.
		for (int i = 0; i < 300 && canvas.x == x; i++) Thread.sleep(10);
		assertNotEquals(x, canvas.x);
		applet.stop();
		animation.join(2000);
		assertFalse(animation.isAlive());
	}
}
