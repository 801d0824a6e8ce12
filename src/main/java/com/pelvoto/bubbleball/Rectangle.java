package com.pelvoto.bubbleball;

/**
 * A touch area. Setting w to -1 makes it untouchable until setPos gives it a size again.
 */
public class Rectangle {
	int x, y, w, h;
	int value;

	public void setPos(int _x, int _y, int _w, int _h) {
		x = _x;
		y = _y;
		w = _w;
		h = _h;
	}

	public boolean isPointerInRect(int _x, int _y) {
		return CGame.pointInRect(_x, _y, x, y, w, h);
	}
}
