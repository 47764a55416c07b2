/*
 * Drives background music from app-wide foreground and background changes. The constructor calls
 * controlMusic with code 0, each process ON_PAUSE sends code 2 and each ON_RESUME sends code 1.
 * Because it is added to ProcessLifecycleOwner, these fire for the whole app, not for a single
 * activity.
 */
package com.selvavex.wordfinderpuzzle.ui;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.AppUtils;

public class Observer implements LifecycleObserver {

    public Context context;

    public Observer(Context context){
        this.context = context;
        AppUtils.controlMusic(context, 0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pauseListener(){
        AppUtils.controlMusic(context, 2);
        Log.e("PauseListener: ", "called");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumeListener(){
        Log.e("ResumeListener: ", "called");
        AppUtils.controlMusic(context, 1);
    }
}
