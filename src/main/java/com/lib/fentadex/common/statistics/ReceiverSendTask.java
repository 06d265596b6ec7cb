/*
 * Background task started by LogReceiver that sends pending logs, printing any exception instead
 * of throwing it.
 */
package com.lib.fentadex.common.statistics;

class ReceiverSendTask implements Runnable {

	final LogReceiver receiver;

	final LogProcessor processor;

	ReceiverSendTask(LogReceiver receiver, LogProcessor processor) {
		this.receiver = receiver;
		this.processor = processor;
	}

	@Override
	public void run() {
		try {
			processor.sendPendingLogs();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
