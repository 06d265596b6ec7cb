/*
 * Background task queued by saveLog() that sends pending logs and prints any exception instead of
 * throwing it.
 */
package com.lib.fentadex.common.statistics;

class SendOldLogsTask implements Runnable {

	final LogProcessor processor;

	SendOldLogsTask(LogProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		try {
			processor.sendPendingLogs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
