/*
 * Gson-mapped user comment with a numeric level, text, author id and add time. Unlike most models
 * here it does not implement Serializable, so it cannot go through Java object streams as is.
 */
package freight;

import com.google.gson.annotations.SerializedName;

public class Comment {
	/**
	 * An int, so Gson rejects a fractional or non-numeric JSON value for this key.
	 */
	@SerializedName("commentLevel")
	private int commentLevel;
	@SerializedName("commentContent")
	private String commentContent;
	@SerializedName("userId")
	private long userId;
	@SerializedName("addTime")
	private long addTime;

	public int getCommentLevel() {
		return commentLevel;
	}

	public void setCommentLevel(int commentLevel) {
		this.commentLevel = commentLevel;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public long getUserId() {
		return userId;
	}

	public long getAddTime() {
		return addTime;
	}
}
