/*
 * Plain holder of a level, time, note, count and type. It has no JSON annotations, so any Gson
 * mapping would use the field names themselves as keys.
 */
package freight;

public class PayDetail {
	private int level;
	private long time;
	private String note;
	private int count;
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getTime() {
		return time;
	}

	public String getNote() {
		return note;
	}
}
