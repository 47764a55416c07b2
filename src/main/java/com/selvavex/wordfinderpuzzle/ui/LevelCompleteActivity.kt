/*
 * Shows the end-of-round screen from the "data" bundle extra, which carries elapsed seconds, level
 * number, grid size and a won flag. onCreate styles the screen as won (confetti) or failed (lose
 * sound, next button hidden). It also derives a time-based score, stores the higher of it and the
 * saved best under the level number, and, if a Google account is already signed in, sends
 * achievement and leaderboard updates. onClick starts GameActivity for the next or same level, or
 * opens the leaderboards, starting sign-in with request code 511 when nobody is signed in.
 * onActivityResult takes that sign-in result and runs the same three Play Games reports.
 */
package com.selvavex.wordfinderpuzzle.ui

import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import app.util.AppUtils
import app.settings.GameConfig
import app.settings.PrefsHelper
import app.callbacks.LevelCompleteAdHandler
import com.selvavex.wordfinderpuzzle.R
import com.selvavex.wordfinderpuzzle.game.GameActivity

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class LevelCompleteActivity : AppCompatActivity() {
    /**
     * Starts from the GameConfig value and is replaced from the bundle in onCreate; the next
     * button increments it before launching the following level.
     */
    var playingLevel: Int = GameConfig.lastLevel
    /**
     * Replaced from the bundle in onCreate; the restart button recomputes it from the level
     * number.
     */
    var gridSize: Int = GameConfig.gridSize
    lateinit var konfettiView: KonfettiView
    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_complete)
        val completeTime: Chronometer = findViewById(R.id.completed_time)
        val levelTitle: TextView = findViewById(R.id.tv_title)
        konfettiView = findViewById(R.id.viewKonfetti)

        val bundle: Bundle? = intent.getBundleExtra("data")



        if (bundle != null) {

            // Setting the base that many milliseconds in the past makes the chronometer show the
            // passed duration, e.g. 90 seconds displays as 01:30.
            completeTime.base = SystemClock.elapsedRealtime() - bundle.getLong("level_complete_time", 0) * 1000
            playingLevel = bundle.getInt("playing_level", GameConfig.lastLevel)
            gridSize = bundle.getInt("grid_size", GameConfig.gridSize) //grid size
            // A missing flag counts as a failed round.
            val levelWon = bundle.getBoolean("finish", false)
            if (levelWon) {
                findViewById<View>(R.id.bg).setBackgroundResource(R.drawable.level_bg)
                levelTitle.text = String.format("Level %d Completed", playingLevel)
                // The same handler class that back and menu use gets the particle system's update
                // callbacks.
                konfettiView.onParticleSystemUpdateListener = LevelCompleteAdHandler(this)
                // Posting defers the burst until after layout, so konfettiView.width is measured;
                // before layout it is 0 and the emitter would only span -50 to 50.
                konfettiView.post {
                    konfettiView.build()
                        .addColors(
                            resources.getColor(R.color.particle1),
                            resources.getColor(R.color.particle2),
                            resources.getColor(R.color.particle3)
                        ).addSizes(
                            Size(12, 5f)
                        )
                        .setSpeed(4f, 7f)
                        .setDirection(0.0, 359.0)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .setFadeOutEnabled(true).setTimeToLive(2000L)
                        .setPosition(-50f, konfettiView.width + 50f, -50f, -50f)
                        .streamFor(150, 2000L)
                }
            } else {
                // A failed round offers no next level, only restart or menu.
                findViewById<View>(R.id.iv_next).visibility = View.GONE
                findViewById<View>(R.id.bg).setBackgroundResource(R.drawable.level_failed_bg)
                levelTitle.text = "Level Failed"
                if (GameConfig.soundEnabled) {
                    // The player is not kept in a field, so the completion listener below is where
                    // it gets released.
                    val mediaPlayer = MediaPlayer.create(this, R.raw.lose_sound)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Tags the sound as game audio on API 24 and later.
                        mediaPlayer.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                        )
                    }
                    mediaPlayer.setOnPreparedListener { AppUtils.pauseMusic() }
                    // After the lose sound ends, the player is released and background music
                    // resumes.
                    mediaPlayer.setOnCompletionListener { mp ->
                        mp.release()
                        AppUtils.playMusic(applicationContext)
                    }
                    mediaPlayer.start()
                }
            }
            // Reads the same extra the chronometer base is set from, so the score uses the
            // value passed in, not a live clock reading.
            val completeSeconds = bundle.getLong("level_complete_time", 0)
            val score: TextView = findViewById(R.id.tv_score)
            // the score shrinks with the time spent beyond the level's allowance
            var currentScore: Long = 150 * (AppUtils.getLevelTime(playingLevel) - completeSeconds)
            // Clamps overtime to zero, e.g. an allowance of 120 s finished in 90 s gives 150 × 30
            // = 4500, while 130 s gives -1500, which becomes 0.
            if (currentScore < 0) {
                currentScore = 0
            }
            // Stays the current score when nothing is saved yet for this level.
            var bestScore = currentScore
            // Each level keeps its own best under its number as the preference key.
            val levelKey = playingLevel.toString()
            if (levelKey != null) {
                PrefsHelper.loadPreferences(this)
                // The default of currentScore means a first play stores its own score as the best.
                bestScore = PrefsHelper.preferences!!.getLong(levelKey, currentScore)
                // The shared preferences reference is cleared after each use, so every access here
                // calls loadPreferences again before dereferencing it.
                PrefsHelper.preferences = null
            }
            // Keeps the maximum, e.g. a stored 3000 and a current 4500 saves 4500, while a current
            // 2000 rewrites 3000.
            if (currentScore >= bestScore) {
                bestScore = currentScore
            }
            if (levelKey != null) {
                PrefsHelper.loadPreferences(this)
                val editor: SharedPreferences.Editor = PrefsHelper.preferences!!.edit()
                editor.putLong(levelKey, bestScore)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()
                PrefsHelper.preferences = null
            }
            // Scoring and saving run for both won and failed rounds.
            score.text = "SCORE\n" + currentScore + "\n\nBEST\n" + bestScore
            // With no signed-in account, the Play Games reports are skipped here; sign-in is only
            // offered through the leaderboard button.
            val account = GoogleSignIn.getLastSignedInAccount(this)
            if (account != null) {
                unlockLevelAchievement(account)
                submitUnlockedLevel(account)
                updateGamesPlayedLeaderboard(account)
            }

        }
        // Runs even when the bundle is absent.
        if (GameConfig.adsEnabled) {
            AppUtils.loadBannerAd(this, findViewById<ViewGroup>(R.id.ad_container))
            GameConfig.adCounter += 1
            // The banner loads on every visit, but the rewarded ad loads only when the shared
            // counter equals one; it never resets here, so later visits skip it.
            if (GameConfig.adCounter == 1) {
                AppUtils.loadRewardAd(this)
            }

        }

    }

    /**
     * Maps milestone levels to achievement string resources; the won flag is read again from the
     * intent because it is not kept in a field.
     */
    fun unlockLevelAchievement(account: GoogleSignInAccount) {
        // Zero means no achievement for this level; only the listed milestone levels unlock one,
        // and only when won.
        var achievementId = 0
        when (playingLevel) {
            1 -> achievementId = R.string.achievement_level_1
            3 -> achievementId = R.string.achievement_level_3
            10 -> achievementId = R.string.achievement_level_10
            20 -> achievementId = R.string.achievement_level_20
            25 -> achievementId = R.string.achievement_level_25
            35 -> achievementId = R.string.achievement_level_35
            50 -> achievementId = R.string.achievement_level_50
            60 -> achievementId = R.string.achievement_level_60
            75 -> achievementId = R.string.achievement_level_75
            85 -> achievementId = R.string.achievement_level_85
            100 -> achievementId = R.string.achievement_level_100
        }
        if (achievementId != 0 && intent.getBundleExtra("data")?.getBoolean("finish", false) == true) {
            // The unlock is sent without waiting for or checking its result.
            Games.getAchievementsClient(this, account)
                .unlock(resources.getString(achievementId))
            val gamesClient = Games.getGamesClient(this, account)
            gamesClient.setViewForPopups(findViewById(android.R.id.content))
            // When the popup settings are applied, the account is fetched again and the
            // achievements screen opens with request code 784, which onActivityResult does not
            // handle.
            gamesClient.setGravityForPopups(Gravity.TOP or Gravity.CENTER_HORIZONTAL).addOnCompleteListener {
                val acc = GoogleSignIn.getLastSignedInAccount(this)
                if (acc != null && intent.getBundleExtra(
                        "data"
                    )!!.getBoolean("finish", false))
                {
                    Toast.makeText(this, "Achievements unlocked", Toast.LENGTH_SHORT).show()

                    Games.getAchievementsClient(this, acc).achievementsIntent
                        .addOnSuccessListener { intent -> startActivityForResult(intent, 784) }
                        }
                        }

        }
    }

    fun submitUnlockedLevel(account: GoogleSignInAccount) {
        // Submits the level number as the score, for won and failed rounds alike.
        Games.getLeaderboardsClient(baseContext, account)
            .submitScore(
                resources.getString(
                    R.string.leaderboard_unlocked_level
                ), playingLevel.toLong()
            )
    }

    /**
     * Keeps a play counter by reading the player's all-time public score and submitting it plus
     * one, e.g. a stored 41 becomes 42.
     */
    fun updateGamesPlayedLeaderboard(account: GoogleSignInAccount) {
        Games.getLeaderboardsClient(this, account).loadCurrentPlayerLeaderboardScore(
            resources.getString(
                R.string.leaderboard_game_played
            ), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC
        )
            .addOnCompleteListener { task ->
                var score: Long = 0
                try {
                    // A failed task or a player with no score throws here, so the count restarts
                    // at 1.
                    score = task.result.get()!!.rawScore
                } catch (exception: Exception) {
                    // no stored score yet, counting starts from zero
                }
                val newScore: Long = score + 1
                Games.getLeaderboardsClient(baseContext, account).submitScore(
                    resources.getString(
                        R.string.leaderboard_game_played
                    ), newScore
                )
            }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the sign-in started by the leaderboard button is handled; results for 123 and 784
        // are ignored.
        if (requestCode == 511) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result!!.isSuccess) {
                val account = result.signInAccount
                // The three reports wait until the popup view is set so that achievement popups
                // can show; the achievement check still requires a won round.
                val gamesClient = Games.getGamesClient(this, account!!)
                gamesClient.setGravityForPopups(Gravity.TOP)
                gamesClient.setViewForPopups(findViewById(android.R.id.content))
                    .addOnCompleteListener {
                        unlockLevelAchievement(account)
                        submitUnlockedLevel(account)
                        updateGamesPlayedLeaderboard(account)
                    }
            }
        }
    }

    override fun onBackPressed() {

        // Back does not call super, so leaving goes through LevelCompleteAdHandler, the same as
        // the menu button.
        LevelCompleteAdHandler(this).show()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun onClick(v: View) {
        // Every tap plays the click sound before dispatching on the view id.
        AppUtils.playSoundEffect(this, R.raw.click)
        when (v.id) {
            R.id.iv_menu -> {

                LevelCompleteAdHandler(this).show()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            R.id.iv_next -> {

                // The new bundle has only grid size and level, so no time or won flag carries into
                // the next round.
                playingLevel += 1
                val bundle = Bundle().apply {
                    putInt("grid_size", gridSize)
                    putInt("playing_level", playingLevel)
                }
                startActivity(
                    Intent(this, GameActivity::class.java).putExtra(
                        "data",
                        bundle
                    )
                )
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                // Finishing removes this screen, so back from the new game does not return here.
                finish()
            }
            R.id.iv_restart -> {

                // Restart recomputes the grid from the level number and reuses the incoming
                // bundle, so its other extras such as time and won flag ride along.
                gridSize = AppUtils.getGridSizeForScore(playingLevel)
                // Assumes the screen was opened with the "data" extra; without it this throws.
                val bundle = intent.getBundleExtra("data")!!
                bundle.putInt("grid_size", gridSize)
                bundle.putInt("playing_level", playingLevel)
                startActivity(
                    Intent(this, GameActivity::class.java).putExtra(
                        "data",
                        bundle
                    )
                )
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
            }

            R.id.iv_rateus -> {
                AppUtils.rateApp(this)
                AppUtils.trackEvent("RateAppLevel")
            }
            R.id.iv_leaderBoard -> {
                val account = GoogleSignIn.getLastSignedInAccount(this)
                if (account !=  null){
                    // The leaderboard screen opens only if fetching its intent succeeds.
                    Games.getLeaderboardsClient(this,account).getAllLeaderboardsIntent().addOnSuccessListener {
                        // A failed task opens nothing
                        startActivityForResult(it,123)
                    }
                }
                else{
                    // The sign-in result comes back through onActivityResult with request code
                    // 511.
                    val signInClient = GoogleSignIn.getClient(
                        this,
                        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)

                    val intentSignIn = signInClient.signInIntent
                    startActivityForResult(intentSignIn, 511)

                }

            }
        }
    }
}
