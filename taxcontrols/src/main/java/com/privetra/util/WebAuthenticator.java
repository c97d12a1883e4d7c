/*
 * Supplies one fixed username and password whenever the JDK asks this Authenticator for
 * credentials.
 */
package com.privetra.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class WebAuthenticator extends Authenticator{

    private final PasswordAuthentication authentication;

    public WebAuthenticator(String userName, String password){
        if(userName != null && password != null){
            authentication = new PasswordAuthentication(userName, password.toCharArray());
        }else{
            // If either value is null, no credentials are stored and each request gets null.
            authentication = null;
        }
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication(){
        return authentication;
    }
}
