/*
 * Declares the account operations offered to callers: requesting a verify code for a mobile
 * number, registering with mobile, password and email, logging in with passport id and password or
 * with an Account and User, and reading messages, unread counts and gift codes. Each method can
 * throw LibException.
 */
package com.bellebex.core.api;

import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.entity.Account;
import com.bellebex.core.entity.GiftCode;
import com.bellebex.core.entity.Message;
import com.bellebex.core.entity.User;

import java.util.List;

public interface AccountService {

	public Boolean getVerifyCode(String mobile) throws LibException;
	
	public Account register(String mobile,
			String password, String email) throws LibException;
	
	public Account login(String passportId, 
			String password) throws LibException;
	
	public Account login(Account account, User user) throws LibException;
	
	public Message setReaded(String messageId) throws LibException;
	
	public List<Message> getMessageList(
			Paging<Message> paging) throws LibException;
	
	public int getUnreadCount() throws LibException;
	
	public List<GiftCode> getGiftCodeList(Paging<GiftCode> paging) throws LibException;
}
