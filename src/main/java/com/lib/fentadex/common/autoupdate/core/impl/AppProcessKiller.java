/*
 * Implements the process-kill hook by killing the app's own process through its process id.
 */
package com.lib.fentadex.common.autoupdate.core.impl;

import android.os.Process;

import update.ProcessKiller;

/**
 * Process killer.
 * 
 */
public class AppProcessKiller implements ProcessKiller {

	@Override
	public void killProcess() {
		Process.killProcess(Process.myPid());
	}

}
