package app.settings;

/**
 * Process-wide game settings. IntroActivity loads the saved values into these fields, and the
 * screens read and change them while the app runs.
 */
public class GameConfig {

    //side of the square board
    public static int gridSize = 5;

    //highest unlocked level, numbered from 1
    public static int lastLevel = 1;

    //seconds allowed for levels 1 to 100, growing as the board grows
    public static long[] levelTimeLimits = new long[100];

    public static boolean adsEnabled = true;
    public static String defaultLanguage = "en";
    /**
     * Starts as the default language; loaded values replace it.
     */
    public static String language = defaultLanguage;
    public static boolean musicEnabled = true;
    public static boolean soundEnabled = true;

    //level complete screens shown since the app started
    public static int adCounter = 0;

    static {
        for (int i = 0; i < levelTimeLimits.length; i++) {
            // Level 1 gets 120 s and each later level 6 s more, so level 100 gets 120 + 6 * 99 =
            // 714 s.
            levelTimeLimits[i] = 120 + 6L * i;
        }
    }
}
