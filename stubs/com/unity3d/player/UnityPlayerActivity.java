// Stand-in for the Unity game engine's player activity (not served): a plain screen that says so.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Unity player stand-in: the game engine is not part of this build.");
        setContentView(text);
    }
}
