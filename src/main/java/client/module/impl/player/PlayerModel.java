package client.module.impl.player;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.transformers.etc.impl.utils.ClassUtils;
import client.utils.render.RenderUtil;
import client.utils.render.glutils.ScaledResolution;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Method;

import org.lwjgl.opengl.GL11;

/**
 * Draws a rotating model of the local player in a draggable 80×120 box. Position and drag state
 * are static, so every instance shares them.
 */
public class PlayerModel extends Module {

	public static float previewX = 20;
	public static float previewY = 20;
	private static boolean isDragging = false;
	private static float dragOffsetX = 0;
	private static float dragOffsetY = 0;

	private static final float BOX_WIDTH = 80;
	private static final float BOX_HEIGHT = 120;
	private static final float CORNER_RADIUS = 8.0f;

	private final NumberSetting scale = new NumberSetting("Scale", 40, 20, 80);
	private final NumberSetting rotationSpeed = new NumberSetting("Rotation Speed", 1.0f, 0.0f, 5.0f);
	private final BooleanSetting removeBackground = new BooleanSetting("Remove Background", false);

	private float rotation = 0;

	public PlayerModel() {
		super("PlayerModel", "Kendi modelini gostermeyi saglar..", ModuleCategory.PLAYER, 0);
		settings.add(scale);
		settings.add(rotationSpeed);
		settings.add(removeBackground);

		try {
			// The constructor switches the module on, so it starts enabled.
			if (!isToggled()) {
				toggle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onRender2D(RenderEvent e) {
		if (!isToggled())
			return;

		try {
			Object player = Entity.getThePlayer();
			if (player == null)
				return;

			handleDragging();

			// Advances once per render call, so spin speed follows frame rate. Subtracting 360
			// keeps the angle bounded.
			rotation += rotationSpeed.getNumber();
			if (rotation > 360) {
				rotation -= 360;
			}

			if (!removeBackground.isToggled()) {
				int bgColor = new java.awt.Color(0, 0, 0, 180).getRGB();
				drawRoundedRect(previewX, previewY, BOX_WIDTH, BOX_HEIGHT, CORNER_RADIUS, bgColor);

				int borderColor = new java.awt.Color(138, 43, 226, 255).getRGB();
				// Two-pixel strip along the top edge; drawRoundedRect clamps its radius to 1.
				drawRoundedRect(previewX, previewY, BOX_WIDTH, 2, CORNER_RADIUS, borderColor);
			}

			int centerX = (int) (previewX + BOX_WIDTH / 2);
			// Model anchor sits at bottom centre, 10 above the box's lower edge; a box at (20,20)
			// gives (60,130).
			int centerY = (int) (previewY + BOX_HEIGHT - 10);

			GL11.glPushMatrix();
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glColor4f(1, 1, 1, 1);

			try {
				drawEntityOnScreen(centerX, centerY, (int) scale.getNumber(), rotation, -10, player);
			} catch (Throwable t) {
				int headSize = 48;
				int headX = (int) (previewX + (BOX_WIDTH - headSize) / 2);
				int headY = (int) (previewY + 10);
				RenderUtil.drawHead(headX, headY, headSize, headSize);
			}

			GL11.glPopMatrix();

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Looks up the class by name and takes the first declared method whose six parameters start
	 * int,int,int,float,float, invoking it statically. Rotation goes in the mouseX slot and -10 in
	 * mouseY. Throws when either lookup or the call fails, so the caller draws the head instead;
	 * the search repeats on every call.
	 */
	private void drawEntityOnScreen(int posX, int posY, int scale, float mouseX, float mouseY, Object entity) {
		try {
			Class<?> guiInventoryClass = null;
			for (Class<?> clazz : ClassUtils.getClasses()) {
				if (clazz.getName().equals("craftrise.\u056a")) {
					guiInventoryClass = clazz;
					break;
				}
			}
			if (guiInventoryClass == null)
				throw new IllegalStateException("no inventory screen class");

			Method drawMethod = null;
			for (Method m : guiInventoryClass.getDeclaredMethods()) {
				if (m.getParameterCount() == 6) {
					Class<?>[] params = m.getParameterTypes();
					if (params[0] == int.class && params[1] == int.class && params[2] == int.class
							&& params[3] == float.class && params[4] == float.class) {
						drawMethod = m;
						break;
					}
				}
			}
			if (drawMethod != null) {
				drawMethod.setAccessible(true);
				drawMethod.invoke(null, posX, posY, scale, mouseX, mouseY, entity);
			} else {
				throw new IllegalStateException("no model draw method");
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void drawRoundedRect(float x, float y, float width, float height, float radius, int color) {
		if (radius <= 0) {
			RenderUtil.drawRect(x, y, width, height, color);
			return;
		}

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GL11.glShadeModel(GL11.GL_SMOOTH);

		java.awt.Color c = new java.awt.Color(color, true);
		GL11.glColor4f(c.getRed() / 255.0f, c.getGreen() / 255.0f, c.getBlue() / 255.0f, c.getAlpha() / 255.0f);

		// Radius is capped at half the shorter side, e.g. height 2 gives radius 1, so opposite
		// arcs never cross.
		float maxRadius = Math.min(width, height) / 2f;
		if (radius > maxRadius)
			radius = maxRadius;

		// Corner arcs in order top-left, top-right, bottom-right, bottom-left outline one convex
		// polygon.
		GL11.glBegin(GL11.GL_POLYGON);
		drawArc(x + radius, y + radius, radius, 180, 270);
		drawArc(x + width - radius, y + radius, radius, 270, 360);
		drawArc(x + width - radius, y + height - radius, radius, 0, 90);
		drawArc(x + radius, y + height - radius, radius, 90, 180);
		GL11.glEnd();

		// Restores texturing and flat shading; blending stays enabled.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
		GL11.glShadeModel(GL11.GL_FLAT);
	}

	private void drawArc(float cx, float cy, float radius, float startAngle, float endAngle) {
		// Eleven vertices per arc, both ends included: one every 9 degrees over 90.
		int segments = 10;
		float angleStep = (endAngle - startAngle) / segments;
		for (int i = 0; i <= segments; i++) {
			double angle = Math.toRadians(startAngle + i * angleStep);
			float x = cx + (float) (Math.cos(angle) * radius);
			float y = cy + (float) (Math.sin(angle) * radius);
			GL11.glVertex2f(x, y);
		}
	}

	private void handleDragging() {
		try {
			// Dragging works only while ClickGui is open; closing it ends any drag.
			if (!gui.ui.ClickGui.getInstance().isOpen()) {
				isDragging = false;
				return;
			}

			org.lwjgl.input.Mouse.poll();
			ScaledResolution sr = new ScaledResolution();
			// Scales raw mouse coordinates to GUI units and flips Y, since the raw origin is
			// bottom-left. Scaled height 240, display height 480 and raw y 0 give 239.
			int mouseX = org.lwjgl.input.Mouse.getX() * sr.getScaledWidth() / sr.getDisplayWidth();
			int mouseY = sr.getScaledHeight()
					- org.lwjgl.input.Mouse.getY() * sr.getScaledHeight() / sr.getDisplayHeight() - 1;

			boolean isHovered = mouseX >= previewX && mouseX <= previewX + BOX_WIDTH && mouseY >= previewY
					&& mouseY <= previewY + BOX_HEIGHT;

			if (org.lwjgl.input.Mouse.isButtonDown(0)) {
				// A drag starts only with the button down over the box; the offset keeps the grab
				// point under the cursor.
				if (!isDragging && isHovered) {
					isDragging = true;
					dragOffsetX = mouseX - previewX;
					dragOffsetY = mouseY - previewY;
				} else if (isDragging) {
					previewX = mouseX - dragOffsetX;
					previewY = mouseY - dragOffsetY;

					// Clamps so the whole box stays on screen.
					previewX = Math.max(0, Math.min(previewX, sr.getScaledWidth() - BOX_WIDTH));
					previewY = Math.max(0, Math.min(previewY, sr.getScaledHeight() - BOX_HEIGHT));
				}
			} else {
				isDragging = false;
			}
		} catch (Exception e) {
		}
	}
}
