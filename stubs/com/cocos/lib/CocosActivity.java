/*
 * Stand-in for the Cocos engine's CocosActivity (the engine is not rebuilt): an Activity whose
 * content is a plain game view; there is no GL surface or JS VM behind it.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(0xFF000000);
        setContentView(gameView);
    }
}
