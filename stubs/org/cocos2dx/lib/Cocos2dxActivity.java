/*
 * Plain stand-in for the cocos2d-x engine's activity: the engine and its native library are not
 * part of this project. It only sets the two statics that the Java side uses.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	public static Cocos2dxActivity Instance;
	public static GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;
		// No renderer is set on this surface, unlike the engine's activity, which draws the game
		// through it.
		mGLSurfaceView = new GLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}
}
