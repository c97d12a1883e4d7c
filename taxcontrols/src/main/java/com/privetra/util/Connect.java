/*
 * Builds a request URL from a base and query parameters, and fetches the response body as text.
 * setURL must come before either getPage, because getWholeURL concatenates the URL buffer, which
 * starts null, with the query buffer. Query parts accumulate through appendQuery until setQuery
 * replaces them, and both pass their text through tokenize. The plain getPage swallows errors and
 * may return partial text, while the authenticated one throws TaxControlException for any outcome
 * other than 200.
 */
package com.privetra.util;

import com.privetra.taxcontrols.TaxControlException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Connect {

public String getWholeURL() {
  String sRet = new String(m_sURL.toString() + m_sQuery.toString());
  return sRet;
}


/**
 * Replaces spaces with '+' and each comma with %2C, rescanning from the start each time; the loop
 * ends because the replacement holds no comma. For example, "a b,c" becomes "a+b%2Cc". Other
 * reserved characters pass through unchanged.
 */
public String tokenize(String s) {
 String sTemp = s.replace(' ', '+');
  
  StringBuffer sBuf = new StringBuffer(sTemp);
  int n = sTemp.indexOf(',');
  while (n != -1) {
	String beginning = sTemp.substring(0, n);
	String ending = n == sTemp.length() - 1? "" : sTemp.substring(n+1);
	sBuf = new StringBuffer(beginning + "%2C" + ending);
  sTemp = sBuf.toString();
  n = sTemp.indexOf(',');
  }

 String sRet = sBuf.toString();
 
 return sRet;
}


/**
 * The first part gets the leading '?' and later ones get '&', so "x=1" then "y=2" yields
 * "?x=1&y=2".
 */
public void appendQuery(String s) {
  if (m_sQuery.length() > 0)
	 m_sQuery.append("&" + tokenize(s));
  else
   m_sQuery = new StringBuffer("?" + tokenize(s));
}

public void setQuery(String s) {
  m_sQuery = new StringBuffer("?" + tokenize(s));
}

public void setURL(String s) {
  m_sURL = new StringBuffer(tokenize(s));
}


	/**
	 * Failures are only printed to stdout, so the caller gets whatever lines were read, possibly
	 * an empty string, with no sign of the error.
	 */
	public String getPage() {

		String nextLine;
		StringBuffer page = new StringBuffer();

		try {
			URL urlObject = new URL(getWholeURL());

			URLConnection agent = urlObject.openConnection();
			BufferedReader input =
				new BufferedReader(
					new InputStreamReader(agent.getInputStream()));
			while ((nextLine = input.readLine()) != null) {
				// Every line, including the last, gains a newline.
				page.append(nextLine + "\n");
			}
			input.close();
		} catch (MalformedURLException excpt) {
			System.out.println("Badly formed URL: " + excpt);
		} catch (IOException excpt) {
			System.out.println("Failed I/O: " + excpt);
		}

		return page.toString();
	}

	public String getPage(String username, String password) throws TaxControlException {

		String nextLine;
		StringBuffer page = new StringBuffer();
		java.net.HttpURLConnection agent = null;
		InputStream is = null;
		int responseCode = 0;
		try {
		
			URL urlObject = new URL(getWholeURL());

			// Credentials are sent as HTTP Basic authentication: user:password, base64-encoded, in
			// the Authorization header.
			String auth = Base64.encode(username + ":" + password);

			agent = (java.net.HttpURLConnection) urlObject.openConnection();

     		agent.setRequestProperty("Authorization", "Basic "+auth);

			// If an exception occurs before this call returns, responseCode stays 0, and the
			// method throws below with whatever text was gathered.
			responseCode = agent.getResponseCode();

			// Codes above 200 are read from the error stream so that the server's message can be
			// reported.
			if (responseCode > 200)
				is = agent.getErrorStream();
			else					
		    is = agent.getInputStream();
				
			// an error response may have no body
			if (is != null) {
				BufferedReader input =
					new BufferedReader(
						new InputStreamReader(is));
				while ((nextLine = input.readLine()) != null) {
					page.append(nextLine + "\n");
				}
				input.close();
			}
			
		} catch (MalformedURLException excpt) {
			System.out.println("Badly formed URL: " + excpt);
		} catch (IOException excpt) {
			System.out.println("Failed I/O: " + excpt);
		}

		// if the response code is not 200, it means the "page" was really an
		// error message and not the contents, so don't try to decode it as the
		// contents.
		if (responseCode != 200)
			throw new TaxControlException(page.toString());
			
		return page.toString();
	}




StringBuffer m_sQuery = new StringBuffer();
StringBuffer m_sURL;

}
