/*
 * Holds a user name and password, with save-password and auto-login flags that are both on by
 * default.
 */
package com.app.model.bean;

public class LoginB {
	public LoginB(){

	}
	public LoginB(String userName, String pass){
		this.userName =userName;
		this.password =pass;
	}
    public String userName = "";
    public String password = "";

    public boolean savePassword = true;
    public boolean autoLogin = true;


}
