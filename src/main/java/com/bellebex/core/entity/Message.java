/*
 * Entity for a message between two passports: sender and recipient are kept both as id strings and
 * as possibly null User objects, along with content, creation time, a read flag with its read
 * time, and a reply message id. Equality and hashing use message id, sender id and recipient id
 * together.
 */
package com.bellebex.core.entity;

import com.bellebex.core.util.HashCodeHelper;

import java.util.Date;

public class Message extends BaseEntity {
	private static final long serialVersionUID = -6643192938405823041L;
	
	private Long messageId = null;
	
	/**
	 * The id strings and the User objects below are set separately; setting sendPassport does not
	 * fill sendPassportId, and equals and hashCode look only at the ids.
	 */
	private String sendPassportId = null;
	private String recipientPassportId = null;

	private User sendPassport = null;
	private User recipientPassport = null;
	
	private String content = null;
	private Date createdAt = null;
	/**
	 * setReaded changes only this flag; readedAt must be set on its own.
	 */
	private boolean isReaded = false;
	private Date readedAt = null;
	/**
	 * A String, while messageId itself is a Long.
	 */
	private String replyMessageId = null;
	
	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public String getSendPassportId() {
		return sendPassportId;
	}

	public void setSendPassportId(String sendPassportId) {
		this.sendPassportId = sendPassportId;
	}

	public String getRecipientPassportId() {
		return recipientPassportId;
	}

	public void setRecipientPassportId(String recipientPassportId) {
		this.recipientPassportId = recipientPassportId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public Date getReadedAt() {
		return readedAt;
	}

	public void setReadedAt(Date readedAt) {
		this.readedAt = readedAt;
	}

	public String getReplyMessageId() {
		return replyMessageId;
	}

	public void setReplyMessageId(String replyMessageId) {
		this.replyMessageId = replyMessageId;
	}

	public User getSendPassport() {
		return sendPassport;
	}

	public void setSendPassport(User sendPassport) {
		this.sendPassport = sendPassport;
	}

	public User getRecipientPassport() {
		return recipientPassport;
	}

	public void setRecipientPassport(User recipientPassport) {
		this.recipientPassport = recipientPassport;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		Message object = (Message) obj;
		// All three ids must be non-null on this side; otherwise the message equals only itself
		// via the identity check.
		if (messageId == null || sendPassportId == null
				|| recipientPassportId == null)
			return false;
		else if (messageId.equals(object.getMessageId())
				&& sendPassportId.equals(object.getSendPassportId())
				&& recipientPassportId.equals(object.getRecipientPassportId()))
			return true;		
		else
			return false;
	}

	@Override
	public int hashCode() {
		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
		// Hashes the same three ids equals compares, in the same order.
		hashCodeHelper.appendLong(messageId).appendString(sendPassportId)
				.appendString(recipientPassportId);
		return hashCodeHelper.getHashCode();
	}
}
