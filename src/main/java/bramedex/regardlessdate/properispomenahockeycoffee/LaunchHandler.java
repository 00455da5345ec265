package bramedex.regardlessdate.properispomenahockeycoffee;

import com.qualevel.game.LaunchActivity;

public final class LaunchHandler implements bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.rewakessickees.tropicalhocusing {
    public final LaunchActivity activity;

    public LaunchHandler(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void properispomenahockeycoffee(int i, boolean z) {
        if (z) {
            new Thread(new Runnable() {
                public final void run() {
                    LaunchActivity.tropicalhocusing(LaunchHandler.this.activity);
                }
            }).start();
            return;
        }
        // Channel switch; only the default case is present
        String str = "ludashi";
        switch (str.hashCode()) {
        }
        bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.rewakessickees instance = bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric.rewakessickees.bramedex_4.properispomenahockeycoffee();
        if (instance != null) {
            instance.tropicalhocusing(LaunchActivity.properispomenahockeycoffee(this.activity), this.activity.bramedex_4, i);
        }
    }

    public void properispomenahockeycoffee() {
        new Thread(new LaunchRunnable(this.activity)).start();
    }
}
