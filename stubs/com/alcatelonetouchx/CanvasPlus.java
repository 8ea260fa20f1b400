/*
 * Stand-in for the handset maker's canvas class, written from its one caller (MainCanvas). It is
 * a plain MIDP Canvas whose key events reach the subclass's keyPressee and keyReleasee.
 */
package com.alcatelonetouchx;

import javax.microedition.lcdui.Canvas;

public abstract class CanvasPlus extends Canvas {
	public abstract void keyPressee(int keyCode);

	public abstract void keyReleasee(int keyCode);

	protected void keyPressed(final int keyCode) {
		keyPressee(keyCode);
	}

	protected void keyReleased(final int keyCode) {
		keyReleasee(keyCode);
	}
}
