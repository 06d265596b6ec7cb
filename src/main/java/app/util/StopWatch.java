/*
 * Times one span of wall-clock time per instance. start records a tag and the start time and logs
 * them; stop logs the elapsed milliseconds with the thread name and the local time. A second start
 * overwrites the first, and stop without start measures from zero.
 */
package app.util;

import java.util.Date;

public class StopWatch {

	private static final String TAG = "TimeMeasure";
	
	long startTime;
	long stopTime;
	String tag;
	
	public void start(String tag)
	{
		this.tag= tag;
		startTime = System.currentTimeMillis();
		Logger.info(TAG, "tag:[" + tag + "] start!,Thread:" +
                Thread.currentThread().getName() + ",Time:" +
				new Date().toLocaleString());
	}
	
	public void stop()
	{
		stopTime = System.currentTimeMillis();
		Logger.info(TAG, "tag:[" + tag + "] custom time in Millsecond:" +
                (stopTime - startTime) + ",Thread:" +
                Thread.currentThread().getName() + ",Time:" +
                new Date().toLocaleString());
	}
}
